/*
 * Shows a swipe-to-refresh list of notifications fetched from the server, with a banner ad above
 * it. onCreate finds the views, builds one adapter and one list, sets the refresh listener and
 * then calls loadNotifications once. Each later swipe reaches the same method through the static
 * refresh. loadNotifications posts a NotificationRefreshStarter, sends an empty parameter map, and
 * in its listener refills the list in place, hands it to the adapter and posts a
 * NotificationRefreshStopper. errorTextView is shared by every outcome: it shows the server
 * message, an empty-list note or a parse error, and it is hidden only when at least one item
 * parsed.
 */
package com.welbetec.tetsuccess.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welbetec.tetsuccess.R;

import app.callbacks.NotificationRefreshStarter;
import app.callbacks.NotificationRefreshStopper;
import app.adapters.NotificationAdapter;
import app.models.NotificationItem;
import app.utils.ApiRequest;
import app.main.core.utils.HttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    public Context context;
    public RelativeLayout rootLayout;

    public SwipeRefreshLayout refreshLayout;
    public AppCompatTextView errorTextView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * One list lives for the whole activity; each successful response clears and refills it, so
     * the adapter keeps seeing the same reference once it has been assigned.
     */
    public ArrayList<NotificationItem> notifications;
    public NotificationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        MobileAds.initialize(NotificationActivity.this, "YOUR_ADMOB_APP_ID");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // context must be set before the layout manager, the adapter and loadNotifications read it
        // below.
        context = this;
        rootLayout = findViewById(R.id.rlRoot);
        SharedPreferences pref = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.apply();

        refreshLayout = findViewById(R.id.refreshLayout);
        errorTextView = findViewById(R.id.errorTextView);

        recyclerView = findViewById(R.id.rvNotification);
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once but attached to the RecyclerView only after a load yields
        // items, so an empty or failed first load leaves the list without an adapter.
        adapter = new NotificationAdapter(context);

        // The list must exist before the first response arrives, because onSuccess clears it
        // before reading anything.
        notifications = new ArrayList<>();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe goes through the static refresh, which only calls loadNotifications on
                // the given activity.
                refresh(NotificationActivity.this);
            }
        });

        loadNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation is routed to the back dispatcher so it behaves like the system back
            // button; the item is still passed on to super.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry into loadNotifications for code that holds an activity reference, used here by
     * the swipe listener.
     */
    public static void refresh(NotificationActivity activity) {
        activity.loadNotifications();
    }

    public final void loadNotifications() {
        // The starter is posted to the refresh layout rather than run at once; both onError and
        // onSuccess post a stopper, so every load that gets a reply ends with one.
        refreshLayout.post(new NotificationRefreshStarter(this));

        // No parameters are sent; every load makes the same request.
        HashMap<String, String> params = new HashMap<>();

        new ApiRequest(context, "https://server.example/mobileapp/getNotifications", params, new HttpResponseListener() {
            @Override
            public void onError(String message) {
                // On error the old list and the adapter stay as they were; only the message text
                // changes.
                refreshLayout.post(new NotificationRefreshStopper(NotificationActivity.this));
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Clearing first means a parse failure partway through leaves only the items
                    // read before it; for example, a bad third entry leaves two items.
                    notifications.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    // Every field below is read with getString, so a missing key in any entry
                    // throws and jumps to the catch, ending the loop.
                    JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        NotificationItem item = new NotificationItem(
                                obj.getString("id"),
                                obj.getString("video_link"),
                                obj.getString("video_title"),
                                obj.getString("post_id"),
                                obj.getString("post_title"),
                                obj.getString("pdf_id"),
                                obj.getString("pdf_title"),
                                obj.getString("category_id"),
                                obj.getString("category_name"),
                                obj.getString("title"),
                                obj.getString("message"),
                                obj.getString("image"),
                                obj.getString("url"),
                                obj.getString("type"),
                                obj.getString("menu"),
                                obj.getString("date")
                        );
                        notifications.add(item);
                    }
                    // A reply with an empty "notifications" array skips the adapter assignment and
                    // shows the fixed message; the old items are already gone, and the notify call
                    // below lets an attached adapter drop them.
                    if(notifications.size() > 0) {
                        errorTextView.setVisibility(View.GONE);

                        // setAdapter runs again on each successful load, with the adapter pointing
                        // at this same list.
                        adapter.notifications = notifications;
                        recyclerView.setAdapter(adapter);
                    } else {
                        errorTextView.setVisibility(View.VISIBLE);
                        errorTextView.setText("No Notification Yet.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText("Some error found. Please try again.");
                }
                // The adapter may hold this list, which is now replaced, emptied or part filled.
                adapter.notifyDataSetChanged();

                // The stopper is posted last, after the list and the error text have been updated.
                refreshLayout.post(new NotificationRefreshStopper(NotificationActivity.this));
            }
        }).execute();
    }
}
