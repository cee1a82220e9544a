/*
 * Callback contract with a single method that takes no arguments and returns nothing, run for a
 * back-press event.
 */
package com.lannobex.newsfeeds.util;

public interface OnBackPressedListener {
    void onBackPressedEvent();
}
