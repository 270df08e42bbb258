package com.facebook.l.d;

/**
 * Stand-in for the image library's resize options: the size that a decoded image is scaled to.
 */
public class e_2 {
    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
