/*
 * Shows the subcategories passed in the childs extra as a two-column grid, keeping only entries
 * whose menu value is "5". Nothing is fetched over the network: onCreate loads a banner ad and
 * builds the list once from the JSON string. An entry's own childs array is stored in its Category
 * when present, otherwise null is stored.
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
import app.adapters.CategoryAdapter2;
import app.models.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategoryActivity extends AppCompatActivity {

    public ArrayList<Category> categories;

    public RecyclerView.LayoutManager gridLayoutManager;

    public CategoryAdapter2 categoryAdapter;

    public RecyclerView categoryList;

    public Context context;

    public ProgressDialog progressDialog;

    public AppCompatTextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_video_category);

        // Mobile Ads is initialized before the banner request on the next lines.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdView adView = (AdView)findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder().build());

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Video Category");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        progressDialog = ProgressDialogHelper.create(this);

        categories = new ArrayList<Category>();

        errorView = findViewById(R.id.errorTextView);

        categoryList = findViewById(R.id.rvCategory);

        categoryList.setNestedScrollingEnabled(false);

        // Two columns; each cell uses the custom_category_vertical layout given to the adapter.
        gridLayoutManager = new GridLayoutManager(context, 2);

        categoryList.setLayoutManager(gridLayoutManager);

        categoryAdapter = new CategoryAdapter2(context, R.layout.custom_category_vertical);

        try {

            // Malformed JSON, or an entry missing c_id, category, image, parent or menu, throws
            // JSONException and stops the loop; the adapter is attached only after the loop, so
            // entries added before the failure are not shown.
            JSONArray childs = new JSONArray(getIntent().getStringExtra("childs"));

            for(int index=0; index < childs.length(); index++)
            {
                JSONObject eachObject = childs.getJSONObject(index);

                // Entries with any other menu value are skipped.
                if(eachObject.getString("menu").equals("5"))
                {
                    JSONArray subChilds = null;

                    if(eachObject.has("childs"))
                    {
                        subChilds = eachObject.getJSONArray("childs");
                    }

                    Category category = new Category(eachObject.getString("c_id"), eachObject.getString("category"), eachObject.getString("image"),eachObject.getString("parent"), eachObject.getString("menu"),  subChilds);

                    categories.add(category);
                }
            }

            // With no matching entries the adapter is never attached and errorView is left
            // untouched, so the grid stays empty.
            if(categories.size() > 0)
            {

                categoryAdapter.categories = categories;

                categoryList.setAdapter(categoryAdapter);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // The toolbar up arrow acts as Back; the call still falls through to super.
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
