/*
 * Shows one menu's categories in a two-column grid. onCreateView builds the views and the adapter,
 * then calls loadCategories, which posts the menu id. On success the main-thread callback rebuilds
 * the shared categories list and attaches the adapter. The menu string is fixed at construction
 * and is the only thing the numbered tab subclasses change. On failure the dialog is dismissed and
 * the server or connection message appears in errorView.
 */
package app.shared.core.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.adapters.CategoryAdapter2;
import app.base.common.helpers.ParamsHelper;
import app.main.core.utils.HttpResponseListener;
import app.models.Category;
import app.utils.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home tab listing the top-level categories of one menu in a two-column grid.
 */
public class CategoryTabFragment extends Fragment {
    /**
     * Sent as the "menu" form parameter on every load and set once by the subclass constructor.
     */
    public final String menu;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorView;
    public RecyclerView categoryList;
    /**
     * Handed to the adapter by reference, so clearing this list also empties the list the adapter
     * holds.
     */
    public ArrayList<Category> categories = new ArrayList<Category>();
    public CategoryAdapter2 categoryAdapter;

    public CategoryTabFragment(String menu) {
        this.menu = menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_tab, container, false);
        progressDialog = ProgressDialogHelper.create(getActivity());
        errorView = view.findViewById(R.id.errorTextView);
        categoryList = view.findViewById(R.id.rvCategory);
        categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter is not attached here, so the grid stays empty until the first successful
        // response attaches it.
        categoryAdapter = new CategoryAdapter2(getActivity(), R.layout.custom_category_vertical);
        // Must run after progressDialog, errorView and categoryList are assigned, because the
        // callbacks use all three.
        loadCategories();
        return view;
    }

    public void loadCategories() {
        // The base params come from ParamsHelper with the dialog passed in, and menu is added on
        // top of them.
        HashMap<String, String> params = ParamsHelper.getParams(progressDialog);
        params.put("menu", menu);
        new ApiRequest(getActivity(), "https://edu-app.example/mobileapp/getCategory", params, new HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("category");
                    // Clearing before refilling makes a repeated load replace the rows instead of
                    // appending to them.
                    categories.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // "childs" is optional and stays null when the key is absent. Every other
                        // key is required: a missing one throws JSONException, which ends the loop
                        // and leaves the adapter unattached.
                        JSONArray childs = null;
                        if (object.has("childs")) {
                            childs = object.getJSONArray("childs");
                        }
                        categories.add(new Category(object.getString("c_id"), object.getString("category"),
                                object.getString("image"), object.getString("parent"), object.getString("menu"), childs));
                    }
                    // The adapter is attached only after the list is complete, so no
                    // notifyDataSetChanged call is needed.
                    categoryAdapter.categories = categories;
                    categoryList.setAdapter(categoryAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(errorMessage);
            }
        }).execute();
    }
}
