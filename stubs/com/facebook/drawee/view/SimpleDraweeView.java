package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.i.c.b_2;

import java.io.InputStream;

/**
 * Stand-in for the image library's view: an ImageView that shows what its controller loads, and
 * reads "assets://" uris from the app's assets.
 */
public class SimpleDraweeView extends ImageView {
    public b_2 controller;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public b_2 getController() {
        return controller;
    }

    /**
     * Loads off the main thread; the image is shown only if the controller is still the view's.
     * When nothing can be read the view keeps what it showed.
     */
    public void setController(final b_2 newController) {
        controller = newController;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = newController.load();
                if (bitmap == null) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (controller == newController) setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    public void setImageURI(Uri uri) {
        String assets = "assets://";
        if (uri == null || !uri.toString().startsWith(assets)) {
            super.setImageURI(uri);
            return;
        }
        controller = null;
        try (InputStream in = getContext().getAssets().open(uri.toString().substring(assets.length()))) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception ex) {
            setImageDrawable(null);
        }
    }
}
