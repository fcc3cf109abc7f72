/*
 * Lists the posts of one category fetched from the server, with pull-to-refresh. loadPosts sends
 * the "category" extra to the post endpoint. On success the JSON "post" array is parsed into the
 * shared posts list, which is handed to the adapter; on error the message is shown in the error
 * view. The first load in onCreate and every swipe both go through loadPosts. Each reply ends by
 * dismissing the progress dialog and posting a PostRefreshTask onto the refresh layout.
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

import app.base.common.helpers.ProgressDialogHelper;
import app.callbacks.PostRefreshTask;
import app.adapters.PostAdapter;
import app.models.Post;
import app.utils.ApiRequest;
import app.main.core.utils.HttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView postList;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<Post> posts;
    public PostAdapter postAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.welbetec.tetsuccess.R.layout.activity_post);

        Toolbar toolbar = (Toolbar) findViewById(com.welbetec.tetsuccess.R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;


        getSupportActionBar().setTitle("Post");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = ProgressDialogHelper.create(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(com.welbetec.tetsuccess.R.id.refreshLayout);
        errorView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.errorTextView);

        posts = new ArrayList<Post>();

        postList = (RecyclerView) findViewById(com.welbetec.tetsuccess.R.id.rvPost);
        postList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        postList.setLayoutManager(layoutManager);
        postAdapter = new PostAdapter(context);



        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe hides any earlier error before retrying; the error is shown again only
                // if this request also fails.
                errorView.setVisibility(View.GONE);
                loadPosts();
            }
        });

        loadPosts();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The category extra is read on every call, so each refresh asks for the same category the
     * screen was opened with.
     */
    public void loadPosts(){

        progressDialog.show();
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("category",getIntent().getStringExtra("category"));

        new ApiRequest(context,"https://portal.example/mobileapp/getPost",postData,new HttpResponseListener() {
            @Override
            public void onError(String message) {

                progressDialog.dismiss();
                // The PostRefreshTask is posted to the refresh layout's message queue rather than
                // run directly, so it runs later on the UI thread.
                refreshLayout.post(new PostRefreshTask(PostActivity.this));
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(message);

            }

            @Override
            public void onSuccess(String message) {
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(message);
                    JSONArray jsonArray = responseObject.getJSONArray("post");

                    // The list is cleared before refilling so a refresh replaces rather than
                    // appends. After the first non-empty load the adapter holds this same list
                    // object, so clearing it also empties what the adapter shows.
                    posts.clear();


                    for(int i = 0;i < jsonArray.length();i++){
                        JSONObject singleObject = jsonArray.getJSONObject(i);
                        // Every field is read with getString, which throws when a key is missing,
                        // so one incomplete post sends the whole reply to the catch block.
                        Post post = new Post(singleObject.getString("id"),singleObject.getString("post_title"),
                                singleObject.getString("post_description"),
                                singleObject.getString("post_description_2"),singleObject.getString("post_description_3"),
                                singleObject.getString("pdf"),singleObject.getString("date"));

                        posts.add(post);
                    }

                    // The adapter is attached only when at least one post arrived. For example, a
                    // first reply with zero posts leaves the RecyclerView without an adapter,
                    // while a later empty reply leaves the attached adapter pointing at the
                    // now-empty list.
                    if(posts.size() > 0) {
                        postAdapter.posts = posts;
                        postList.setAdapter(postAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows a generic message; posts added to the list before the
                    // failure stay in it.
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("Some error found. Please try again.");
                }
                // This runs even after a parse failure, so the adapter redraws whatever the list
                // holds at that point.
                postAdapter.notifyDataSetChanged();

                refreshLayout.post(new PostRefreshTask(PostActivity.this));
                progressDialog.dismiss();

            }
        }).execute();

    }
}
