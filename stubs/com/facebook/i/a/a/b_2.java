package com.facebook.i.a.a;

/**
 * Stand-in for the image library's entry point, under the name that the app calls.
 */
public class b_2 {
    public static d_2 a() {
        return new d_2();
    }
}
