/*
 * Binds QuizReport rows to custom_profile_quiz_report and shows name, date and a correct/total
 * score. A tap builds an intent to QuizResultActivity that carries every field of the report as a
 * string extra, plus a from marker set to "report_list". The result screen can therefore rebuild
 * its summary from these extras. The caller fills the public reports list, and both binding and
 * taps read it by position.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.QuizResultActivity;

import app.models.QuizReport;

import java.util.ArrayList;

/**
 * Lists saved quiz reports. Tapping a row reopens its result, which loads the solution by report_id.
 */
public class QuizReportAdapter extends RecyclerView.Adapter<QuizReportAdapter.ReportViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public ArrayList<QuizReport> reports = new ArrayList<QuizReport>();

    public QuizReportAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(inflater.inflate(R.layout.custom_profile_quiz_report, parent, false));
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView, dateView, scoreView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.txtQuizName);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
            scoreView = (AppCompatTextView) itemView.findViewById(R.id.txtScore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so a recycled holder opens the report it
                    // now shows.
                    QuizReport report = reports.get(getAdapterPosition());
                    Intent intent = new Intent(context, QuizResultActivity.class);
                    intent.putExtra("from", "report_list");
                    intent.putExtra("report_id", report.id);
                    // Counts such as total, correct, wrong and skipped travel as the report's
                    // strings, not ints, so the receiver must read them with getStringExtra.
                    intent.putExtra("total", report.total);
                    intent.putExtra("correct", report.correct);
                    intent.putExtra("wrong", report.wrong);
                    intent.putExtra("skipped", report.skipped);
                    intent.putExtra("quiz_name", report.quizName);
                    intent.putExtra("quiz_date", report.date);
                    intent.putExtra("quiz_duration", report.duration);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        QuizReport report = reports.get(position);
        holder.nameView.setText(report.quizName);
        holder.dateView.setText(report.date);
        // Joins two strings with no arithmetic, so correct "7" and total "10" show as 7/10.
        holder.scoreView.setText(report.correct + "/" + report.total);
    }
}
