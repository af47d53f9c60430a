/*
 * Notified with the index of a tapped flipper view.
 */
package com.normevik.uikit;

public interface OnFlipperClickListener {
    public void onFlipperClick(int viewIndex);
}
