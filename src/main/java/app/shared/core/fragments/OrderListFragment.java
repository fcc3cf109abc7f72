/*
 * Lists the logged-in user's orders. onCreateView attaches an empty adapter, posts the stored
 * userid, and on success appends one Order per JSON element to adapter.orders before calling
 * notifyDataSetChanged. On error the message is shown in errorView. No progress dialog is used, so
 * the list simply fills in when the reply arrives.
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

import app.adapters.OrderAdapter;
import app.main.core.utils.HttpResponseListener;
import app.models.Order;
import app.utils.ApiRequest;
import app.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The profile's second tab: the user's PDF orders from getOrder.
 */
public class OrderListFragment extends Fragment {

    public RecyclerView orderList;
    public AppCompatTextView errorView;
    public OrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        errorView = view.findViewById(R.id.errorTextView);
        orderList = view.findViewById(R.id.rvOrder);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderAdapter(getActivity());
        // Attached before the request starts, so the empty list is visible right away and the
        // callback only needs to notify.
        orderList.setAdapter(adapter);

        HashMap<String, String> params = new HashMap<String, String>();
        // SessionManager returns "" when no user is stored, so a logged-out call still sends
        // userid with an empty value.
        params.put("userid", new SessionManager(getActivity()).getUserDetails().get("userid"));
        new ApiRequest(getActivity(), "https://exam.example/mobileapp/getOrder", params, new HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray orders = new JSONObject(result).getJSONArray("order");
                    // Rows are appended, not replaced, so each new view build starts from a fresh,
                    // empty adapter.
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject o = orders.getJSONObject(i);
                        // All four keys are required. A missing one throws JSONException, which
                        // keeps the rows added so far but skips the notify, so they stay hidden
                        // until the next redraw.
                        adapter.orders.add(new Order(o.getString("id"), o.getString("total_pdf"),
                                o.getString("total_amount"), o.getString("date")));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            }
        }).execute();
        return view;
    }
}
