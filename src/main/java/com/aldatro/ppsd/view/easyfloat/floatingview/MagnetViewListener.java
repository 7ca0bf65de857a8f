/*
 * Callbacks for a floating magnet view's setup and taps.
 */
package com.aldatro.ppsd.view.easyfloat.floatingview;

/**
 * Floating element interface
 */

public interface MagnetViewListener {
    void onInit(FloatingMagnetView magnetView);
    void onClick(FloatingMagnetView magnetView);
}
