/*
 * Makes a Drawee view size its height to the image it loads. Every setImageURI call builds a
 * Fresco controller carrying the shared listener. When the final image arrives, the listener turns
 * the image's width-to-height ratio into the view's aspect ratio.
 */
package com.welbetec.tetsuccess.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A SimpleDraweeView whose height follows the loaded image: once the image is set, its width to
 * height ratio becomes the view's aspect ratio.
 */
public class WrapContentDraweeView extends SimpleDraweeView {

    public final BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // The height check avoids dividing by zero. For example, an 800 by 400 image gives
            // 2.0, so the view's height becomes half its width.
            if (imageInfo != null && imageInfo.getHeight() > 0) {
                setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
            }
        }
    };

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Routing every URI through this builder guarantees the listener is attached. Passing the
        // old controller lets Fresco reuse it.
        setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .build());
    }
}
