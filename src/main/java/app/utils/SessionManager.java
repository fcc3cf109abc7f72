/*
 * Reads and writes the logged-in user in one private preferences file. getUserDetails and
 * isLoggedIn both fall back to an empty string when a key is missing, so neither returns null for
 * a missing key.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in user in the "Shared" preferences under userid, name, mobile and email, the
 * keys PdfActivity and QuizResultActivity also read directly. A stored userid means logged in.
 */
public class SessionManager {
    public SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return !pref.getString("userid", "").equals("");
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("userid", pref.getString("userid", ""));
        user.put("name", pref.getString("name", ""));
        user.put("mobile", pref.getString("mobile", ""));
        user.put("email", pref.getString("email", ""));
        return user;
    }

    public void createLoginSession(String userId, String name, String mobile, String email) {
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // read already sees the new values.
        pref.edit().putString("userid", userId).putString("name", name).putString("mobile", mobile)
                .putString("email", email).apply();
    }
}
