/*
 * Initializes Fresco once at startup, before any Drawee view such as WrapContentDraweeView is
 * inflated.
 */
package com.welbetec.tetsuccess;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class TetSuccessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
