/*
 * Shows a two-column grid of quiz categories parsed from a JSON array string passed in the
 * launching intent. Only entries whose menu field is "3" become Category objects, each carrying
 * its nested childs array when present. The adapter is given the list and attached only if at
 * least one entry qualifies. A JSON error is printed and stops the parse, so no category is shown.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.CategoryAdapter2;
import app.models.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizCategoryActivity extends AppCompatActivity {
    public AppCompatTextView errorText;
    public RecyclerView categoryRecycler;
    public ArrayList<Category> categories;
    public RecyclerView.LayoutManager layoutManager;
    public CategoryAdapter2 categoryAdapter;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quiz_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(this);

        categories = new ArrayList<>();

        errorText = findViewById(R.id.errorTextView);
        categoryRecycler = findViewById(R.id.rvCategory);
        categoryRecycler.setNestedScrollingEnabled(false);
        // Two columns per row; custom_category_vertical is the item layout the adapter is built
        // with.
        layoutManager = new GridLayoutManager(context, 2);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter2(context, R.layout.custom_category_vertical);

        Intent intent = getIntent();
        // The extra must hold a JSON array string, since the parse below reads it as one.
        String jsonArray = intent.getStringExtra("childs");
        try {
            JSONArray mainArray = new JSONArray(jsonArray);
            for (int i = 0; i < mainArray.length(); i++) {
                JSONObject object = mainArray.getJSONObject(i);
                // Entries with any other menu value are skipped; getString throws on a missing
                // key, which ends the whole loop in the catch.
                if (object.getString("menu").equals("3")) {
                    JSONArray childs = null;
                    // childs is optional per entry and stays null when the key is absent.
                    if (object.has("childs")) {
                        childs = object.getJSONArray("childs");
                    }
                    Category category = new Category(
                            object.getString("c_id"),
                            object.getString("category"),
                            object.getString("image"),
                            object.getString("parent"),
                            object.getString("menu"),
                            childs);
                    categories.add(category);
                }
            }
            // With no qualifying entries the recycler is left without an adapter and shows
            // nothing.
            if (categories.size() > 0) {
                categoryAdapter.categories = categories;
                categoryRecycler.setAdapter(categoryAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // hand the press to the back-press dispatcher
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
