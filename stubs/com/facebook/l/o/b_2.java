package com.facebook.l.o;

import android.net.Uri;

import com.facebook.l.d.e_2;

/**
 * Stand-in for the image library's image request: a uri and the size to scale the image to.
 */
public class b_2 {
    public final Uri uri;
    public final e_2 size;

    public b_2(Uri uri, e_2 size) {
        this.uri = uri;
        this.size = size;
    }
}
