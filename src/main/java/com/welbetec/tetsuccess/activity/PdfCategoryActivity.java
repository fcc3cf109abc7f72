/*
 * Shows a two-column grid of subcategories, in a secure window with a banner ad, built from a JSON
 * string passed in the "childs" intent extra. Entries whose "menu" value is "4" become Category
 * objects, each keeping its own nested "childs" array when one is present. The adapter is attached
 * only when at least one entry matched. Nothing is loaded from the network, and the progress
 * dialog is created but never shown in this class.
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
import com.welbetec.tetsuccess.R;

import com.google.android.gms.ads.AdRequest;

import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.CategoryAdapter;
import app.models.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCategoryActivity extends AppCompatActivity {
    public Context context;
    public ProgressDialog progressDialog;

    public AppCompatTextView errorTextView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<Category> categories;
    public CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_pdf_category);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        progressDialog = ProgressDialogHelper.create(this);
        categories = new ArrayList<>();

        errorTextView = findViewById(R.id.errorTextView);

        recyclerView = findViewById(R.id.rvCategory);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns per row.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter uses the vertical category item layout, and it is attached only when the
        // filtered list is not empty.
        adapter = new CategoryAdapter(context, R.layout.custom_category_vertical);

        try {
            // Any JSON error, whether in the outer array or in an entry, lands in the catch, and
            // the categories gathered so far are never shown because setAdapter is skipped.
            JSONArray childsArray = new JSONArray(getIntent().getStringExtra("childs"));
            for(int i = 0; i < childsArray.length(); i++) {
                JSONObject jsonObject = childsArray.getJSONObject(i);
                // Only categories belonging to the PDF menu are listed
                if(jsonObject.getString("menu").equals("4")) {
                    // childs stays null when the entry has no "childs" key, and the Category
                    // receives that null.
                    JSONArray childs = null;
                    if(jsonObject.has("childs")) {
                        childs = jsonObject.getJSONArray("childs");
                    }
                    Category category = new Category(
                            jsonObject.getString("c_id"),
                            jsonObject.getString("category"),
                            jsonObject.getString("image"),
                            jsonObject.getString("parent"),
                            jsonObject.getString("menu"),
                            childs
                    );
                    categories.add(category);
                }
            }
            // With no matching entry the grid has no adapter, and errorTextView is left as the
            // layout defines it.
            if(categories.size() > 0) {
                adapter.categories = categories;
                recyclerView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
