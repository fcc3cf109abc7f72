/*
 * Lists the logged-in user's quiz reports. The flow matches the order list: onCreateView attaches
 * an empty adapter, posts the stored userid, and the main-thread success callback appends one
 * QuizReport per element of "report" and notifies the adapter. An error string from ApiRequest is
 * shown in errorView, and nothing else changes.
 */
package app.shared.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;

import app.adapters.QuizReportAdapter;
import app.main.core.utils.HttpResponseListener;
import app.models.QuizReport;
import app.utils.ApiRequest;
import app.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The profile's first tab: the user's saved quiz reports from getQuizReport.
 */
public class QuizReportFragment extends Fragment {

    public RecyclerView reportList;
    public AppCompatTextView errorView;
    public QuizReportAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_report, container, false);
        errorView = view.findViewById(R.id.errorTextView);
        reportList = view.findViewById(R.id.rvReport);
        reportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QuizReportAdapter(getActivity());
        // Set before the request runs so the list exists and is empty until the callback fills
        // adapter.reports.
        reportList.setAdapter(adapter);

        HashMap<String, String> params = new HashMap<String, String>();
        // Sends an empty userid when nobody is logged in, because getUserDetails falls back to "".
        params.put("userid", new SessionManager(getActivity()).getUserDetails().get("userid"));
        new ApiRequest(getActivity(), "https://exam.example/mobileapp/getQuizReport", params, new HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray reports = new JSONObject(result).getJSONArray("report");
                    for (int i = 0; i < reports.length(); i++) {
                        JSONObject r = reports.getJSONObject(i);
                        // Each element needs all eight keys. A missing key throws JSONException
                        // and leaves earlier rows added but not yet notified.
                        adapter.reports.add(new QuizReport(r.getString("id"), r.getString("quiz_name"), r.getString("quiz_duration"),
                                r.getString("total_ques"), r.getString("correct_ques"), r.getString("wrong_ques"),
                                r.getString("skip_ques"), r.getString("date")));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The message is either the HTTP status text or the connection failure text built
                // by ApiRequest.
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            }
        }).execute();
        return view;
    }
}
