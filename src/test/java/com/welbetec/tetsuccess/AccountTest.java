/*
 * Robolectric tests for the account screens, run against TestServer, which is started before each
 * test. Helpers open an activity with fixed menu and category extras, type into fields, and poll
 * with TestServer.await until a text is on screen or an activity start is recorded. The tests
 * cover signup, duplicate signup, login, form validation, forgot password, Google and Facebook
 * sign-in, a result after recreation, and sending feedback, checking SessionManager values where a
 * login should be stored.
 */
package com.welbetec.tetsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.welbetec.tetsuccess.activity.FeedbackActivity;
import com.welbetec.tetsuccess.activity.ForgotActivity;
import com.welbetec.tetsuccess.activity.LoginActivity;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.ProfileNewActivity;
import com.welbetec.tetsuccess.activity.SignupActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Every opened screen gets category "10" and category_name "Study", and setup drives it
     * through create, start and resume before returning.
     */
    static <T extends Activity> T open(Class<T> type, String menu) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                .putExtra("menu", menu).putExtra("category", "10").putExtra("category_name", "Study");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Walks the view tree depth-first and matches only a TextView whose text equals the given text
     * exactly, so partial matches fail.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    public static void awaitMessage(Activity a, String text) {
        TestServer.await(() -> shows(a.getWindow().getDecorView(), text));
    }

    static Intent awaitStarted(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda store the Intent it polls for. The wait ends at the
        // first started activity.
        TestServer.await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void signupThenLogin() {
        SignupActivity signup = open(SignupActivity.class, "2");
        type(signup, R.id.etName, "Neha Singh");
        type(signup, R.id.etMobile, "9000000071");
        type(signup, R.id.etEmail, "neha@mail.example");
        type(signup, R.id.etPassword, "neha123");
        // A fresh signup should move on to PostActivity carrying the category extra and store the
        // mobile number in the session.
        signup.findViewById(R.id.btnSignup).performClick();
        Intent next = awaitStarted(signup);
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("category"));
        assertEquals("9000000071", new SessionManager(signup).getUserDetails().get("mobile"));

        SignupActivity again = open(SignupActivity.class, "2");
        type(again, R.id.etName, "Neha Singh");
        type(again, R.id.etMobile, "9000000071");
        type(again, R.id.etEmail, "neha@mail.example");
        type(again, R.id.etPassword, "x");
        again.findViewById(R.id.btnSignup).performClick();
        // Signing up again with the same mobile number should produce the duplicate-number
        // message, even though the password differs.
        awaitMessage(again, "This mobile number is already registered.");

        // Clearing the preferences removes userid, which logs the user out before the login
        // attempts.
        signup.getSharedPreferences("Shared", 0).edit().clear().commit();
        LoginActivity login = open(LoginActivity.class, "profile");
        type(login, R.id.etMobile, "9000000071");
        type(login, R.id.etPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        awaitMessage(login, "Wrong Mobile No. Or Password.");
        // A wrong password must show its message and leave no userid stored.
        assertTrue(!new SessionManager(login).isLoggedIn());

        type(login, R.id.etPassword, "neha123");
        login.findViewById(R.id.btnLogin).performClick();
        // With menu "profile", a correct login should open ProfileNewActivity and store the name
        // returned for this mobile number.
        assertEquals(ProfileNewActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals("Neha Singh", new SessionManager(login).getUserDetails().get("name"));
    }

    /**
     * Each form gets one invalid field and must set an error on that field, keep its dialog hidden
     * and start no activity.
     */
    @Test
    public void badFieldStopsEachForm() {
        LoginActivity login = open(LoginActivity.class, "2");
        type(login, R.id.etMobile, "");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Valid Mobile Number", ((EditText) login.findViewById(R.id.etMobile)).getError().toString());

        SignupActivity signup = open(SignupActivity.class, "2");
        // A name containing digits is rejected.
        type(signup, R.id.etName, "R2D2");
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Enter Your Name", ((EditText) signup.findViewById(R.id.etName)).getError().toString());

        ForgotActivity forgot = open(ForgotActivity.class, "2");
        type(forgot, R.id.etMobile, "12345");
        forgot.findViewById(R.id.btnVerify).performClick();
        assertEquals("Enter Valid Mobile Number", ((EditText) forgot.findViewById(R.id.etMobile)).getError().toString());

        // A null menu is allowed here, and an email without a dot after the @ is rejected.
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        type(feedback, R.id.etName, "Asha");
        type(feedback, R.id.etMobile, "9876543210");
        type(feedback, R.id.etEmail, "asha@mail");
        type(feedback, R.id.etFeedback, "Nice");
        feedback.findViewById(R.id.btnSendFeedback).performClick();
        assertEquals("Enter Valid Email ID", ((EditText) feedback.findViewById(R.id.etEmail)).getError().toString());

        assertTrue(!login.progressDialog.isShowing() && !signup.progressDialog.isShowing()
                && !forgot.progressDialog.isShowing() && !feedback.progressDialog.isShowing());
        for (Activity a : new Activity[]{login, signup, forgot, feedback}) assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * An unregistered number should show the not-registered message. A registered number should
     * swap the verify layout for the verified layout.
     */
    @Test
    public void forgotPasswordKnownAndUnknownNumber() {
        ForgotActivity forgot = open(ForgotActivity.class, "2");
        type(forgot, R.id.etMobile, "9999999999");
        forgot.findViewById(R.id.btnVerify).performClick();
        awaitMessage(forgot, "You are not registered with this mobile number.");

        type(forgot, R.id.etMobile, "9876543210");
        forgot.findViewById(R.id.btnVerify).performClick();
        TestServer.await(() -> forgot.findViewById(R.id.llVerifiedMobile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.findViewById(R.id.llVerifyMobile).getVisibility());
    }

    @Test
    public void socialLoginByGoogleAndFacebook() {
        SocialLoginActivity google = open(SocialLoginActivity.class, "4");
        google.findViewById(R.id.btnGoogle).performClick();
        Intent request = shadowOf(google).getNextStartedActivityForResult().intent;
        // Clearing the recorded starts makes awaitStarted see only the activity launched after the
        // sign-in result.
        shadowOf(google).clearNextStartedActivities();
        shadowOf(google).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("gita@mail.example", "Gita Rao")));
        Intent next = awaitStarted(google);
        // With menu "4", Google sign-in should lead to PdfActivity and store the account's display
        // name.
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Gita Rao", new SessionManager(google).getUserDetails().get("name"));

        SocialLoginActivity facebook = open(SocialLoginActivity.class, "profile");
        facebook.findViewById(R.id.btnFacebook).performClick();
        request = shadowOf(facebook).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), request.getComponent().getClassName());
        // A cancelled Facebook result should show the cancel message and store nothing.
        shadowOf(facebook).receiveResult(request, Activity.RESULT_CANCELED, null);
        awaitMessage(facebook, "Facebook login cancelled.");

        facebook.findViewById(R.id.btnFacebook).performClick();
        request = shadowOf(facebook).getNextStartedActivityForResult().intent;
        shadowOf(facebook).clearNextStartedActivities();
        shadowOf(facebook).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(FacebookActivity.EXTRA_EMAIL, "asha@mail.example").putExtra(FacebookActivity.EXTRA_NAME, "Asha"));
        assertEquals(ProfileNewActivity.class.getName(), awaitStarted(facebook).getComponent().getClassName());
        // A successful Facebook sign-in should open ProfileNewActivity, and the session should
        // hold userid "1".
        assertEquals("1", new SessionManager(facebook).getUserDetails().get("userid"));
    }

    /**
     * The Facebook result is delivered to a recreated activity, using the request code from before
     * recreation; the test passes if the activity is not finishing afterwards.
     */
    @Test
    public void facebookResultAfterRecreationDoesNotCrash() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SocialLoginActivity.class)
                .putExtra("menu", "profile");
        ActivityController<SocialLoginActivity> social = Robolectric.buildActivity(SocialLoginActivity.class, intent).setup();
        social.get().findViewById(R.id.btnFacebook).performClick();
        int requestCode = shadowOf(social.get()).getNextStartedActivityForResult().requestCode;
        social.recreate();
        social.get().onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(!social.get().isFinishing());
    }

    @Test
    public void feedbackSent() {
        // The session is stored before the screen opens, so only the feedback text is typed.
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication())
                .createLoginSession("1", "Asha Verma", "9876543210", "asha@mail.example");
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        type(feedback, R.id.etFeedback, "Please add more quizzes.");
        feedback.findViewById(R.id.btnSendFeedback).performClick();
        awaitMessage(feedback, "Your feedback is successfully sent.");
        // After a successful send the feedback field should be emptied.
        assertEquals("", ((EditText) feedback.findViewById(R.id.etFeedback)).getText().toString());
    }
}
