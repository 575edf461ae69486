/*
 * Stand-in for PhotoView's scale listener (OnScaleChangedListener), written for this app.
 * Called on each step of a pinch with that step's scale factor and the pinch's focus point.
 */
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
