package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.l.d.e_2;
import com.facebook.l.o.b_2;

/**
 * Stand-in for the image library's request builder, under the names that the app calls.
 * g and h are taken and kept, and change nothing here.
 */
public class ImageRequestBuilder {
    public Uri uri;
    public e_2 c;
    public boolean g;
    public boolean h;

    public static ImageRequestBuilder a(Uri uri) {
        ImageRequestBuilder builder = new ImageRequestBuilder();
        builder.uri = uri;
        return builder;
    }

    public b_2 a() {
        return new b_2(uri, c);
    }
}
