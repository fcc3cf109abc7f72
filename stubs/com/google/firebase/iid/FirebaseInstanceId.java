// Stand-in for the push service's FirebaseInstanceId: h() the instance, a() a completed task whose
// result holds a token generated here (a random UUID, one per run).
package com.google.firebase.iid;

import java.util.UUID;

import d.d.b.c.k.g_2;
import d.d.c.l.a_2;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId h() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public g_2<a_2> a() {
        return d.d.b.c.d.r.d_2.e(new a_2(token));
    }
}
