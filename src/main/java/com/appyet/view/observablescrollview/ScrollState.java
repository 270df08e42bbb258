package com.appyet.view.observablescrollview;

/**
 * Which way a touch scrolled the view: UP towards its end, DOWN towards its start.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
