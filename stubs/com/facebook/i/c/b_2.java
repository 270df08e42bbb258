package com.facebook.i.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the image library's controller: reads the first of its requests whose image can
 * be read (a file or a web link) and scales it to the request's size.
 */
public class b_2 {
    public final com.facebook.l.o.b_2[] requests;

    public b_2(com.facebook.l.o.b_2[] requests) {
        this.requests = requests;
    }

    /**
     * Gives null when no request's image can be read. Blocks: call it off the main thread.
     */
    public Bitmap load() {
        for (com.facebook.l.o.b_2 request : requests) {
            try (InputStream in = new URL(request.uri.toString()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) continue;
                if (request.size == null) return bitmap;
                return Bitmap.createScaledBitmap(bitmap, request.size.width, request.size.height, true);
            } catch (Exception ex) {
                // Not readable: the next request is tried.
            }
        }
        return null;
    }
}
