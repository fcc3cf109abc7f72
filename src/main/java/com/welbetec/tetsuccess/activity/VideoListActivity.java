/*
 * Fetches the videos of the category passed in the intent and shows them in a vertical list, with
 * pull-to-refresh running the same loader. loadVideos posts the category to the server. On success
 * the shared videos list is cleared and refilled from the videos array, and on error the message
 * goes to errorView. Every reply ends by posting VideoListRefreshTask to the refresh layout and
 * dismissing progressDialog.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.base.common.helpers.ParamsHelper;
import app.callbacks.VideoListRefreshTask;
import app.adapters.VideoAdapter;
import app.models.Video;
import app.utils.ApiRequest;
import app.main.core.utils.HttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {

    /**
     * The adapter is given this same list object, so clearing or refilling it changes what the
     * adapter shows after notifyDataSetChanged.
     */
    public ArrayList<Video> videos;

    public RecyclerView.LayoutManager linearLayoutManager;

    public VideoAdapter videoAdapter;

    public RecyclerView videoList;

    public Context context;

    public ProgressDialog progressDialog;

    public AppCompatTextView errorView;

    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Videos");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        progressDialog = ProgressDialogHelper.create(this);

        refreshLayout = findViewById(R.id.refreshLayout);

        errorView = findViewById(R.id.errorTextView);

        videos = new ArrayList<Video>();

        videoList = findViewById(R.id.rvVideos);

        videoList.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(context);

        videoList.setLayoutManager(linearLayoutManager);

        videoAdapter = new VideoAdapter(context);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Any earlier error text is hidden before reloading; only the error paths make it
                // visible again.
                errorView.setVisibility(View.GONE);

                loadVideos();

            }
        });

        // The first load runs from onCreate; later loads come only from a swipe.
        loadVideos();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void loadVideos() {

        HashMap<String, String> params = ParamsHelper.getParams(progressDialog);

        // The category extra is sent as given by the screen that opened this one.
        params.put("category",getIntent().getStringExtra("category"));

        ApiRequest apiRequest = new ApiRequest(context, "https://edu-app.example/mobileapp/getVideoList", params, new HttpResponseListener() {
            @Override
            public void onError(String error) {

                progressDialog.dismiss();

                // Posted rather than run directly, so it runs from the refresh layout's message
                // queue after this callback returns.
                refreshLayout.post(new VideoListRefreshTask(VideoListActivity.this));

                errorView.setVisibility(View.VISIBLE);

                errorView.setText(error);

            }

            @Override
            public void onSuccess(String data) {

                try
                {
                    JSONObject responseObject = new JSONObject(data);

                    JSONArray videoArray = responseObject.getJSONArray("videos");

                    // Cleared only after the videos array has been read, so a reply without it
                    // keeps the previous list; a failure partway through the loop leaves the list
                    // partly refilled.
                    videos.clear();

                    for(int index=0; index < videoArray.length(); index++)
                    {
                        JSONObject eachVideo = videoArray.getJSONObject(index);

                        Video video = new Video(eachVideo.getString("id"), eachVideo.getString("title"), eachVideo.getString("link"));

                        videos.add(video);
                    }

                    // With zero videos the adapter is not set again; if an earlier load attached
                    // it, it still holds this same, now empty, list, so the notify below empties
                    // the screen.
                    if(videos.size() > 0)
                    {

                        videoAdapter.videos = videos;

                        videoList.setAdapter(videoAdapter);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();

                    errorView.setVisibility(View.VISIBLE);

                    errorView.setText("Some error found. Please try again.");
                }

                // Runs after both success and JSON errors, so the adapter reflects whatever the
                // list holds at this point.
                videoAdapter.notifyDataSetChanged();

                refreshLayout.post(new VideoListRefreshTask(VideoListActivity.this));

                progressDialog.dismiss();

            }

        });

        apiRequest.execute();

    }

}
