/*
 * Routes the four rows of the "More" tab to their screens. onCreateView registers this fragment as
 * the click listener for each row. onClick maps the clicked view's id to an activity class and
 * starts that activity.
 */
package app.shared.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.CompanyInfoActivity;
import com.welbetec.tetsuccess.activity.FeedbackActivity;
import com.welbetec.tetsuccess.activity.NotificationActivity;
import com.welbetec.tetsuccess.activity.PaymentActivity;

/**
 * The "More" tab: notifications, subscription, feedback and about.
 */
public class FiveTabFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_five_tab, container, false);
        view.findViewById(R.id.llNotification).setOnClickListener(this);
        view.findViewById(R.id.llSubscription).setOnClickListener(this);
        view.findViewById(R.id.llFeedback).setOnClickListener(this);
        view.findViewById(R.id.llAbout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        if (view.getId() == R.id.llNotification) {
            screen = NotificationActivity.class;
        } else if (view.getId() == R.id.llSubscription) {
            screen = PaymentActivity.class;
        } else if (view.getId() == R.id.llFeedback) {
            screen = FeedbackActivity.class;
        } else {
            screen = CompanyInfoActivity.class;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
