/*
 * Views that can report their scrolling to ObservableScrollViewCallbacks.
 */
package com.appyet.view.observablescrollview;

public interface Scrollable {
    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);
}
