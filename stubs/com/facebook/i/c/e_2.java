package com.facebook.i.c;

import com.facebook.l.o.b_2;

/**
 * Stand-in for the image library's controller builder. n is taken and kept, and changes nothing
 * here; q is the view's old controller.
 */
public class e_2 {
    public b_2[] requests = new b_2[0];
    public boolean n;
    public com.facebook.i.c.b_2 q;

    /**
     * Sets the requests to try in order: the first whose image can be read is shown.
     */
    public e_2 a(b_2[] requests) {
        this.requests = requests;
        return this;
    }

    public com.facebook.i.c.b_2 a() {
        return new com.facebook.i.c.b_2(requests);
    }
}
