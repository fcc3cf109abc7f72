// Stand-in for the Google sign-in library's GoogleSignInOptions (q = DEFAULT_SIGN_IN; scopes as strings:
// m email, n openid, o games_lite, p games).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import d.d.b.c.b.a.d.c.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {

    public static final String m = "email";

    public static final String n = "openid";

    public static final String o = "https://www.googleapis.com/auth/games_lite";

    public static final String p = "https://www.googleapis.com/auth/games";

    public static final GoogleSignInOptions q = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(n, "profile")),
            null, false, false, false, null, null, new HashMap<Integer, a_2>(), null);

    public final ArrayList<String> c;

    public final Account d;

    public final boolean e, f, g;

    public final String h, i;

    public final ArrayList<a_2> j;

    public final String k;

    /**
     * The version argument is dropped in this stub, unlike the library's class, which keeps it as
     * the version code it writes when the options are parcelled.
     */
    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
        c = scopes;
        d = account;
        e = idTokenRequested;
        f = serverAuthCodeRequested;
        g = forceCodeForRefreshToken;
        h = serverClientId;
        i = hostedDomain;
        j = new ArrayList<>(extensions.values());
        k = logSessionId;
    }

    public static Map<Integer, a_2> a(List<a_2> extensions) {
        Map<Integer, a_2> map = new HashMap<>();
        for (a_2 extension : extensions) {
            map.put(extension.a, extension);
        }
        return map;
    }
}
