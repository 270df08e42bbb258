package com.facebook.i.a.a;

/**
 * Stand-in for the image library's pipeline controller builder.
 */
public class d_2 extends com.facebook.i.c.e_2 {
}
