/*
 * Notified with the index of the newly shown view.
 */
package com.normevik.uikit;

public interface OnViewChangeListener {
    public void onViewChange(int viewIndex);
}
