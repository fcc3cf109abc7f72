// Stand-in for the Google sign-in library's GoogleSignInAccount: e email, f name. A sign-in result
// Intent carries one as the Serializable extra d.d.b.c.b.a.d.c.h_2.EXTRA_ACCOUNT ("googleSignInAccount").
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * The library's account is Parcelable, not Serializable.
 */
public class GoogleSignInAccount implements Serializable {

    public final String e;

    public final String f;

    public GoogleSignInAccount(String email, String name) {
        e = email;
        f = name;
    }
}
