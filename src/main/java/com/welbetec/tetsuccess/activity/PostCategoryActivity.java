/*
 * Shows a two-column grid of sub-categories without any network call, because the launching intent
 * carries them as a JSON array string in the "childs" extra. onCreate loads a banner ad and parses
 * that array. It keeps only the entries whose "menu" field is "2" and turns each into a Category
 * together with that entry's own optional "childs" array. The adapter is attached only when at
 * least one entry passes the filter.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.PostCategoryAdapter;
import app.models.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCategoryActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorView;
    public RecyclerView categoryList;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<Category> categories;
    public PostCategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.welbetec.tetsuccess.R.layout.activity_post_category);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(com.welbetec.tetsuccess.R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(com.welbetec.tetsuccess.R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;


        getSupportActionBar().setTitle("Post Category");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = ProgressDialogHelper.create(this);

        categories = new ArrayList<Category>();

        errorView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.errorTextView);
        categoryList = (RecyclerView) findViewById(com.welbetec.tetsuccess.R.id.rvCategory);
        categoryList.setNestedScrollingEnabled(false);
        // A span count of 2 places the categories two per row.
        layoutManager = new GridLayoutManager(context,2);
        categoryList.setLayoutManager(layoutManager);
        categoryAdapter = new PostCategoryAdapter(context,com.welbetec.tetsuccess.R.layout.custom_category_vertical);


        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("childs"));

            for(int i = 0 ; i < jsonArray.length() ; i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Entries with any other menu value are skipped; for example, of three entries
                // with menu "2", "1" and "2", only the first and third become grid cells. A
                // missing "menu" key throws and stops parsing.
                if(jsonObject.getString("menu").equals("2")){
                    // cJsonArray stays null when the entry has no nested "childs", so Category
                    // receives null rather than an empty array.
                    JSONArray cJsonArray = null;

                    if(jsonObject.has("childs")){
                        cJsonArray = jsonObject.getJSONArray("childs");
                    }

                    Category category = new Category(jsonObject.getString("c_id"),jsonObject.getString("category"),
                            jsonObject.getString("image"),
                            jsonObject.getString("parent"),
                            jsonObject.getString("menu"),cJsonArray);

                    categories.add(category);
                }

            }

            // With no matching entries the adapter is never attached and the grid stays blank;
            // nothing sets the error view in this case.
            if(categories.size() > 0) {
                categoryAdapter.categories = categories;
                categoryList.setAdapter(categoryAdapter);
            }


        } catch (JSONException e) {
            // A parse failure only prints the stack trace; categories collected before it are not
            // shown, because the exception skips the adapter step.
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }



}
