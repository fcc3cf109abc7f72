// Stand-in for the ads library's banner view: a plain View that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.d.b.c.a.d_2;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // loadAd: no ad service here, nothing is loaded.
    public void a(d_2 request) {
    }
}
