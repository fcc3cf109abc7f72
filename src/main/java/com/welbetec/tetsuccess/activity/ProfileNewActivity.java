/*
 * Shows the signed-in user's profile. The name, mobile and email come straight from the stored
 * session, and a tab pager fills the rest of the screen. onCreate builds the pager with
 * TabPagerAdapter and links the TabLayout to it. It then posts the user id to the user-data
 * endpoint with a ProfileTabsCallback that receives this activity and its public fields. The
 * progress dialog is shown just before that request.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import app.base.common.helpers.ProgressDialogHelper;
import app.callbacks.ProfileTabsCallback;
import app.adapters.TabPagerAdapter;
import app.utils.ApiRequest;
import app.shared.core.utils.CartHelper;
import app.utils.SessionManager;

import java.util.HashMap;

public class ProfileNewActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public CartHelper helper;
    public SessionManager session;
    public String userId, name, mobile, email;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppCompatTextView nameView, mobileView, emailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(com.welbetec.tetsuccess.R.layout.activity_profile_new);

        Toolbar toolbar = (Toolbar) findViewById(com.welbetec.tetsuccess.R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;


        getSupportActionBar().setTitle("Profile");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = ProgressDialogHelper.create(this);
        rootLayout = (RelativeLayout) findViewById(com.welbetec.tetsuccess.R.id.rlRoot);

        helper = new CartHelper();
        session = new SessionManager(context);

        tabLayout = (TabLayout)findViewById(com.welbetec.tetsuccess.R.id.tabs);
        viewPager = (ViewPager)findViewById(com.welbetec.tetsuccess.R.id.pager);
        nameView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.txtUserName);
        mobileView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.txtMobile);
        emailView = (AppCompatTextView) findViewById(com.welbetec.tetsuccess.R.id.txtEmail);

        // Each value is looked up separately in the session details map; a key absent from the map
        // yields null, which setText shows as empty text.
        userId = session.getUserDetails().get("userid");
        name = session.getUserDetails().get("name");
        mobile = session.getUserDetails().get("mobile");
        email = session.getUserDetails().get("email");

        nameView.setText(name);
        mobileView.setText(mobile);
        emailView.setText(email);

        // setupWithViewPager builds the tabs from the pager's adapter, so the tab titles and count
        // follow TabPagerAdapter, and the adapter is set first.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // The dialog is shown just before the request is executed; nothing in this class dismisses
        // it, and the callback is the only object handed this activity.
        progressDialog.show();
        HashMap<String, String> postData = new HashMap<String, String>();
        // Only the user id is sent, and the server reply is handled entirely by
        // ProfileTabsCallback.
        postData.put("userid", userId);

        new ApiRequest(context, "https://portal.example/mobileapp/getUserData",postData,
                new ProfileTabsCallback(this)).execute();



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
