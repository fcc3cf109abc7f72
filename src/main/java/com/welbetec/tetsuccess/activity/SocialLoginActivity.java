/*
 * Offers sign-in through Facebook, Google or a mobile-number screen, and turns a successful Google
 * sign-in into an app session. onCreate fetches a Firebase instance ID token into tokenId in the
 * background, logs a signature digest and wires four buttons. The Facebook path registers a
 * callback under the login request code in callbackManager and starts FacebookActivity for a
 * result. The Google path builds sign-in options and starts the sign-in intent with request code
 * 9001. onActivityResult sends 9001 to the Google handler, which fills email and name and calls
 * postSocialUser, and hands every other code to the registered callbacks.
 */
package com.welbetec.tetsuccess.activity;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welbetec.tetsuccess.R;

import app.base.common.helpers.ProgressDialogHelper;
import app.base.common.helpers.ParamsHelper;
import d.b.f_2;
import d.b.n;
import d.b.t0.d_2;
import d.b.t0.w;
import d.b.u0.o;
import d.b.u0.q;
import d.b.u0.r;
import d.b.u0.t;
import d.b.u0.u;
import d.d.b.c.b.a.d.h_2;
import app.callbacks.FacebookLoginCallback;
import app.callbacks.LoginCallback;
import app.utils.ApiRequest;
import app.shared.core.utils.CartHelper;
import app.main.core.utils.HttpResponseListener;
import app.utils.SessionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends AppCompatActivity {

    /**
     * Assigned only by startGoogleSignIn, and replaced each time it runs, so it is null until the
     * Google button is first used.
     */
    public d.d.b.c.b.a.d.a_2 googleSignInClient;

    /**
     * startFacebookLogin replaces this with a new d_2, and onActivityResult casts it to d_2 to
     * read its request-code map, so it must always hold a d_2.
     */
    public f_2 callbackManager = new d_2();

    public RelativeLayout rootLayout;

    public SessionManager userSession;

    public CartHelper messageHelper;

    public Context context;

    public ProgressDialog progressDialog;

    /**
     * Keeps its initial value until the instance ID task succeeds; postSocialUser sends whatever
     * it holds at that moment, so a sign-in that finishes before the token arrives sends the
     * initial value.
     */
    public String tokenId = "";

    /**
     * Filled from the Google account in onActivityResult and sent by postSocialUser; the session
     * itself is built from the server reply's name and email, not from these.
     */
    public String email, name;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Marks the window secure, so its contents are kept out of screenshots and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_social_login);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Social Login");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        progressDialog = ProgressDialogHelper.create(this);

        messageHelper = new CartHelper();

        rootLayout =  findViewById(R.id.rlRoot);

        userSession = new SessionManager(context);

        // The token arrives asynchronously; the listener is attached on the main thread, the same
        // thread where postSocialUser later reads tokenId.
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();

        OnCompleteListener<InstanceIdResult> tokenListener = new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {

                if (!task.isSuccessful()) {
                    // On failure tokenId keeps its initial value, and sign-in still proceeds
                    // without a token.
                    Log.e("Token Error", "getInstanceId failed", task.getException());

                } else {
                    // Get new Instance ID token
                    tokenId = task.getResult().getToken();
                }
            }
        };

        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);

        try {
            // Reads the signing certificates of the named package and logs a Base64 SHA digest of
            // each; the digest is only logged and never used elsewhere in this class.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.welbetec.crackgktrick",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("facebook hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {

            // Each exception is caught and logged, so onCreate continues and the buttons below are
            // still wired.
            Log.e("name not found", e.toString());

        } catch (NoSuchAlgorithmException e) {

            Log.e("no such an algorithm", e.toString());

        } catch (Exception e) {

            Log.e("exception", e.toString());

        }

        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startFacebookLogin(SocialLoginActivity.this);

            }
        });

        findViewById(R.id.btnGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startGoogleSignIn(SocialLoginActivity.this);
            }
        });

        //Mobile button

        findViewById(R.id.txtMobileSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both mobile links share openMobileAuth, and only the type string decides between
                // signup and login.
                openMobileAuth(SocialLoginActivity.this, "signup");

            }
        });

        findViewById(R.id.txtMobileLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openMobileAuth(SocialLoginActivity.this, "login");

            }
        });

    }

    /**
     * Any type other than "signup" opens LoginActivity.
     */
    public static void openMobileAuth(SocialLoginActivity activity, String type) {

        Intent intent = null;

        if(type.equals("signup"))
        {
            intent = new Intent(activity, SignupActivity.class);

        }
        else {

            intent = new Intent(activity, LoginActivity.class);
        }

        // The menu extra is always forwarded; category and category_name are forwarded only when
        // menu is not "profile".
        intent.putExtra("menu", activity.getIntent().getStringExtra("menu"));

        if(!activity.getIntent().getStringExtra("menu").equalsIgnoreCase("profile"))
        {
            intent.putExtra("category",activity.getIntent().getStringExtra("category"));

            intent.putExtra("category_name",activity.getIntent().getStringExtra("category_name"));
        }

        // Finishing before the next screen starts takes this screen off the back stack, so Back
        // from the next screen does not return here.
        activity.finish();

        activity.startActivity(intent);
    }


    /**
     * Registers FacebookLoginCallback under the login request code, rejects publish or manage
     * permissions, logs a login-start event when a logger exists, and launches FacebookActivity
     * for a result.
     */
    public static void startFacebookLogin(SocialLoginActivity activity) {

        // A new manager on every call replaces the one from an earlier attempt.
        activity.callbackManager = new d_2();

        u loginManager = u.a();

        f_2 manager = activity.callbackManager;

        FacebookLoginCallback loginCallback = new FacebookLoginCallback(activity);

        // This check always passes here, because the line above has just assigned a d_2.
        if (!(manager instanceof d_2)) {
            throw new d.b.j("Unexpected CallbackManager, please use the provided Factory.");
        }

        d_2 callbackManagerImpl = (d_2) manager;

        int loginRequestCode = d_2.b_2.Login.c();

        r registeredCallback = new r(loginManager, loginCallback);

        w.a(registeredCallback, "callback");

        // onActivityResult looks up this same request code in callbackManager.a to deliver the
        // Facebook result.
        callbackManagerImpl.a.put(loginRequestCode, registeredCallback);

        u permissionLoginManager = u.a();

        // Only email is requested; the loop below throws d.b.j for any permission that u.a flags,
        // before a request is built.
        Collection<String> permissions = Arrays.asList("email");

        boolean started = false;

        if (permissions != null) {
            for (String permission : permissions) {
                if (u.a(permission)) {
                    throw new d.b.j(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission));
                }
            }
        }

        o.d_2 request = new o.d_2(permissionLoginManager.a,
                Collections.unmodifiableSet(permissions != null ? new HashSet<String>(permissions) : new HashSet<String>()),
                permissionLoginManager.b, permissionLoginManager.d_4, n.b(), UUID.randomUUID().toString());

        request.g = d.b.a_2.c();

        w.a(activity, "activity");

        q logger = u.a_2.a(activity);

        // The start event is logged only when a logger is returned; the launch below does not
        // depend on it.
        if (logger != null) {

            Bundle bundle = q.a(request.f);

            try {
                JSONObject extras = new JSONObject();
                extras.put("login_behavior", request.b.toString());
                extras.put("request_code", o.g());
                extras.put("permissions", TextUtils.join(",", request.c));
                extras.put("default_audience", request.d_4.toString());
                extras.put("isReauthorize", request.g);
                if (logger.c != null) {
                    extras.put("facebookVersion", logger.c);
                }
                bundle.putString("6_extras", extras.toString());
            } catch (JSONException e) {
                // the start event is logged without extras
            }

            d.b.h0.r eventsLogger = logger.a;

            if (n.c()) {
                eventsLogger.a.a("fb_mobile_login_start", null, bundle);
            }
        }

        // Registered statically under the same login request code, separately from the instance
        // map filled above.
        d_2.a(d_2.b_2.Login.c(), new t(permissionLoginManager));

        Intent intent = new Intent();

        intent.setClass(n.a(), FacebookActivity.class);

        intent.setAction(request.b.toString());

        Bundle requestBundle = new Bundle();

        requestBundle.putParcelable("request", request);

        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);

        // resolveActivity returns null when no activity matches the intent, and then started stays
        // false.
        if (n.a().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, o.g());
                started = true;
            } catch (ActivityNotFoundException e) {
                // reported below as a failed login attempt
            }
        }

        // A failed launch is reported to the login manager as an ERROR result and then thrown, so
        // the exception leaves the click listener that called this.
        if (!started) {
            d.b.j error = new d.b.j("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            permissionLoginManager.a(activity, o.e_2.b_2.ERROR, null, error, false, request);
            throw error;
        }
    }

    /**
     * Copies the default sign-in options, adjusts their scopes, builds a new GoogleSignInOptions,
     * and launches the sign-in intent kind the client selects.
     */
    public static void startGoogleSignIn(SocialLoginActivity activity) {

        GoogleSignInOptions defaultOptions = GoogleSignInOptions.q;

        new HashSet<>();

        new HashMap<>();

        Preconditions.checkNotNull(defaultOptions);

        ArrayList defaultScopes = defaultOptions.c;

        HashSet scopes = new HashSet<>(defaultScopes);

        boolean serverAuthCodeRequested = defaultOptions.f;

        boolean forceCodeForRefreshToken = defaultOptions.g;

        boolean idTokenRequested = defaultOptions.e;

        String serverClientId = defaultOptions.h;

        Account account = defaultOptions.d;

        String hostedDomain = defaultOptions.i;

        Map<Integer, d.d.b.c.b.a.d.c.a_2> extensions = GoogleSignInOptions.a(defaultOptions.j);

        String logSessionId = defaultOptions.k;

        // Scope m is always added, so the set is never empty after this line; the next check drops
        // o when p is also present.
        scopes.add(GoogleSignInOptions.m);

        if (scopes.contains(GoogleSignInOptions.p) && scopes.contains(GoogleSignInOptions.o)) {
            scopes.remove(GoogleSignInOptions.o);
        }

        // After the add above the set is never empty, so n is added exactly when an ID token is
        // requested.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.n);
        }

        ArrayList scopeList = new ArrayList<>(scopes);

        GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, account, idTokenRequested, serverAuthCodeRequested,
                forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);

        Preconditions.checkNotNull(gso);

        d.d.b.c.b.a.d.a_2 client = new d.d.b.c.b.a.d.a_2(activity, gso);

        activity.googleSignInClient = client;

        Context clientContext = client.a;

        Intent signInIntent;

        // client.b() minus 1 indexes h_2.a. Cases 1 and default build the same base intent and
        // differ only in the action set on it; case 2 keeps the action as built.
        switch (h_2.a[client.b() - 1]) {
            case 1:
                {
                    GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.c;
                    d.d.b.c.b.a.d.c.h_2.a.a("getFallbackSignInIntent()");
                    signInIntent = d.d.b.c.b.a.d.c.h_2.a(clientContext, clientOptions);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
            case 2:
                signInIntent = d.d.b.c.b.a.d.c.h_2.a(clientContext, (GoogleSignInOptions) client.c);
                break;
            default:
                {
                    GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.c;
                    d.d.b.c.b.a.d.c.h_2.a.a("getNoImplementationSignInIntent()");
                    signInIntent = d.d.b.c.b.a.d.c.h_2.a(clientContext, clientOptions);
                    signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
        }

        // 9001 must match the check in onActivityResult, or the Google result would go to the
        // Facebook callbacks instead.
        activity.startActivityForResult(signInIntent, 9001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {

            // The returned intent becomes a result whose status field b and account field c decide
            // the outcome.
            d.d.b.c.b.a.d.b_2 result = d.d.b.c.b.a.d.c.h_2.a(data);

            GoogleSignInAccount acct = result.c;

            Task<GoogleSignInAccount> accountTask;

            // Success needs a success status and a non-null account. Otherwise the status becomes
            // an ApiException in an already-failed task, so the single getResult below handles
            // both outcomes.
            if (result.b.isSuccess() && acct != null) {

                accountTask = Tasks.forResult(acct);

            } else {

                ApiException apiException = ApiExceptionUtil.fromStatus(result.b);

                TaskCompletionSource<GoogleSignInAccount> failedTask = new TaskCompletionSource<>();

                failedTask.setException(apiException);

                accountTask = failedTask.getTask();
            }

            try {

                // For the failed task, getResult rethrows the stored ApiException, so
                // postSocialUser is skipped.
                GoogleSignInAccount account = accountTask.getResult(ApiException.class);

                email = account.e;

                name = account.f;

                postSocialUser();

            } catch (ApiException apiException) {

                // A failed Google sign-in is only logged with its status code; the user sees no
                // message.
                Log.e("googleError", String.valueOf(apiException.getStatusCode()));

            }

        } else {

            // Other codes go first to the instance map filled by startFacebookLogin, then to the
            // static lookup d_2.a; codes found in neither are ignored.
            d_2.a_2 callback = ((d_2) callbackManager).a.get(requestCode);

            if (callback != null) {

                callback.a(resultCode, data);
            }
            else
            {
                callback = d_2.a(Integer.valueOf(requestCode));

                if(callback!=null)
                {
                    callback.a(resultCode, data);
                }
            }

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

    /**
     * Posts the Google name and email with tokenId to the social user endpoint; on success the
     * server's user record, not the Google values, creates the login session.
     */
    public final void postSocialUser() {

        HashMap<String, String> params = ParamsHelper.getParams(progressDialog);

        params.put("name",name);

        params.put("email",email);

        params.put("tokenid",tokenId);

        ApiRequest apiRequest = new ApiRequest(context, "https://edu-app.example/mobileapp/socialUser", params, new HttpResponseListener() {

            @Override
            public void onError(String error) {

                // Both callbacks dismiss progressDialog, so every reply ends with it closed.
                progressDialog.dismiss();

                messageHelper.showMessage(rootLayout, error);

            }

            @Override
            public void onSuccess(String data) {

                try
                {
                    JSONObject user_info = new JSONObject(data);

                    // The reply must contain a data object with string id, name, mobile_no and
                    // email; a missing key throws JSONException, shows a retry message and leaves
                    // the user on this screen.
                    user_info = user_info.getJSONObject("data");

                    String userid = user_info.getString("id");

                    String name = user_info.getString("name");

                    String mobile = user_info.getString("mobile_no");

                    String email = user_info.getString("email");

                    userSession.createLoginSession(userid, name, mobile, email);

                    // nextScreen is given this screen's intent, so the extras that reached this
                    // screen decide where the user goes next.
                    Intent intent = LoginCallback.nextScreen(SocialLoginActivity.this, getIntent());

                    finish();

                    startActivity(intent);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();

                    messageHelper.showMessage(rootLayout, "Some error found. Please try again.");
                }

                // Runs after both the success path and the JSON error path.
                progressDialog.dismiss();

            }

        });

        apiRequest.execute();

    }

}
