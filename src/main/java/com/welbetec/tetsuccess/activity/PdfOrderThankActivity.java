/*
 * Parses the cart JSON string from the intent into PdfOrder rows and shows them in a vertical list
 * under a toolbar titled "Thank You" with an up arrow. Only pdf_title and pdf_price are read from
 * each row.
 */
package com.welbetec.tetsuccess.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;

import app.adapters.PdfOrderAdapter;
import app.lib.core.models.PdfOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown after a paid cart order is saved: lists the bought PDFs passed in the "jsonArrayCart" extra.
 */
public class PdfOrderThankActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public PdfOrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_order_thank);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Thank You");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.rvPdf);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PdfOrderAdapter(this);
        try {
            // Each element must hold pdf_title and pdf_price, the same keys
            // CartDatabaseHelper.getCartArray produces. For example,
            // [{"pdf_title":"A","pdf_price":"50"}] gives one row, and other keys are ignored.
            JSONArray cart = new JSONArray(getIntent().getStringExtra("jsonArrayCart"));
            for (int i = 0; i < cart.length(); i++) {
                JSONObject row = cart.getJSONObject(i);
                adapter.items.add(new PdfOrder(row.getString("pdf_title"), row.getString("pdf_price")));
            }
        } catch (JSONException e) {
            // A bad element ends the loop. Rows parsed before it are still shown.
            e.printStackTrace();
        }
        // The adapter is attached after filling, so no notify call is needed.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the up arrow through the back dispatcher so it behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
