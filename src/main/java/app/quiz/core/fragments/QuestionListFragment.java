/*
 * Builds a five-column grid of question numbers from two arguments, question_count and
 * questionList, which must be set before the view is created. The row count comes from
 * question_count, while each row reads questionList at the same position, so the list must hold at
 * least that many questions. The close button removes this fragment with slide animations.
 */
package app.quiz.core.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;

import app.quiz.common.model.Question;

import java.util.ArrayList;

/**
 * Shows the quiz's question numbers, green for an answered question and grey for one not answered.
 * Close removes the fragment.
 */
public class QuestionListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);

        final int questionCount = getArguments().getInt("question_count");
        // The list arrives serialized in the arguments, which works because Question is
        // Serializable. The unchecked cast assumes an ArrayList was stored under this key.
        final ArrayList<Question> questionList = (ArrayList<Question>) getArguments().getSerializable("questionList");

        RecyclerView recyclerView = view.findViewById(R.id.rvQuestionList);
        // Example: 23 questions fill four full rows of five and a fifth row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
                // The row's root must be a TextView, because onBindViewHolder casts itemView to
                // one.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_question_number, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView numberText = (TextView) holder.itemView;
                // Positions start at 0, so position 0 shows 1. A wrong answer (status 2) is also
                // green, because only status 0 counts as unanswered.
                numberText.setText(String.valueOf(position + 1));
                // status 0 is no answer
                numberText.setBackgroundColor(questionList.get(position).status != 0
                        ? Color.parseColor("#2E7D32") : Color.parseColor("#9E9E9E"));
            }

            @Override
            public int getItemCount() {
                // Uses the passed count rather than questionList.size(), so the two arguments must
                // agree.
                return questionCount;
            }
        });

        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCustomAnimations must come before remove, because a transaction applies
                // animations only to operations added after them.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                        .remove(QuestionListFragment.this).commit();
            }
        });
        return view;
    }
}
