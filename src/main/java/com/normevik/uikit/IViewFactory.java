/*
 * Builds the View for a given page index on demand.
 */
package com.normevik.uikit;

import android.view.View;

public interface IViewFactory {
    View CreateView(int nextPageIndex);
}
