/*
 * Lists the PDFs of one category, passed in as the "category" intent extra, in a secure window,
 * and offers a button that opens the cart. loadPdfs shows a progress dialog and reads the user id
 * from the "Shared" preferences. It posts both to the server, and in its listener refills pdfList
 * in place, attaches it to the adapter and updates the cart button from the local cart count.
 * Swipe-to-refresh and a RESULT_OK return from PdfCartActivity under request code 100 both call
 * loadPdfs again. Every response path dismisses the dialog and posts a PdfRefreshTask to the
 * refresh layout.
 */
package com.welbetec.tetsuccess.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.PdfAdapter;
import app.callbacks.PdfRefreshTask;
import app.models.PdfItem;
import app.utils.ApiRequest;
import app.utils.CartDatabaseHelper;
import app.main.core.utils.HttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfActivity extends AppCompatActivity {
    public Context context;
    public ProgressDialog progressDialog;
    public CartDatabaseHelper cartStorage;

    public SwipeRefreshLayout refreshLayout;
    public AppCompatTextView errorTextView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The same list is kept across loads; each successful response clears and refills it.
     */
    public ArrayList<PdfItem> pdfList;
    public PdfAdapter adapter;
    /**
     * Visible only while the local cart holds at least one item; see updateCartButton.
     */
    public AppCompatButton goToCartButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_pdf);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogHelper.create(context);
        cartStorage = new CartDatabaseHelper(context);

        refreshLayout = findViewById(R.id.refreshLayout);
        errorTextView = findViewById(R.id.errorTextView);
        goToCartButton = findViewById(R.id.btnGoToCart);

        pdfList = new ArrayList<>();
        recyclerView = findViewById(R.id.rvPdf);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PdfAdapter(context);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe hides the old error first, because a successful load never hides it on
                // its own.
                errorTextView.setVisibility(View.GONE);

                loadPdfs();
            }
        });

        // The first load starts before the cart button gets its listener; the button's visibility
        // changes only once a response parses fully.
        loadPdfs();

        goToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PdfActivity.this, PdfCartActivity.class);
                // Request code 100 is the one onActivityResult matches to reload the list.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadPdfs() {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // A missing extra gives null here, and that null is sent as the category.
        params.put("category", getIntent().getStringExtra("category"));

        // The user id is read from shared preferences on every load; a missing id is sent as an
        // empty string.
        SharedPreferences pref = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.apply();

        HashMap<String, String> user = new HashMap<>();
        user.put("userid", pref.getString("userid", ""));
        user.put("name", pref.getString("name", ""));
        user.put("mobile", pref.getString("mobile", ""));
        user.put("email", pref.getString("email", ""));
        params.put("userid", user.get("userid"));

        new ApiRequest(context, "https://server.example/mobileapp/getPdf", params, new HttpResponseListener() {
            @Override
            public void onError(String message) {
                // On error the dialog is dismissed before the refresh task is posted, and the old
                // list stays on screen.
                progressDialog.dismiss();
                refreshLayout.post(new PdfRefreshTask(PdfActivity.this));
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The array is read before pdfList is cleared, so a reply without a "pdf" key
                    // keeps the current items; a bad entry later in the array leaves a partly
                    // filled list, for example the first two items when the third lacks "is_paid".
                    JSONArray jsonArray = jsonObject.getJSONArray("pdf");
                    pdfList.clear();
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        PdfItem item = new PdfItem(
                                obj.getString("id"),
                                obj.getString("pdf_title"),
                                obj.getString("pdf_link"),
                                obj.getString("pdf_category"),
                                obj.getString("pdf_price"),
                                obj.getString("is_paid")
                        );
                        pdfList.add(item);
                    }
                    adapter.pdfs = pdfList;
                    recyclerView.setAdapter(adapter);
                    // The cart button is updated only when the whole array parsed; after a parse
                    // error it keeps its last state.
                    updateCartButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText("Some error found. Please try again.");
                }
                // The adapter holds pdfList, which may now be cleared or part filled.
                adapter.notifyDataSetChanged();

                refreshLayout.post(new PdfRefreshTask(PdfActivity.this));
                progressDialog.dismiss();
            }
        }).execute();
    }

    public void updateCartButton() {
        // A count of zero hides the button and any other count shows it; the visibility is set
        // only when it differs, so repeated loads with the same count change nothing.
        if(cartStorage.getCartCount() == 0) {
            if(goToCartButton.getVisibility() != View.GONE) {
                goToCartButton.setVisibility(View.GONE);
            }
        } else {
            if(goToCartButton.getVisibility() != View.VISIBLE) {
                goToCartButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * PdfCartActivity returns RESULT_OK from a back press and after a saved order, so every return
     * either way triggers a fresh load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after returning from the cart screen
        if(requestCode == 100) {
            // Any other result code, including a cancel, leaves the list as it is.
            if(resultCode == Activity.RESULT_OK) {
                loadPdfs();
            }
        }
    }
}
