/*
 * Callback for a tap on a retryable loading prompt.
 */
package com.normevik.ui.view;

public interface LoadingListener {
    public void OnRetryClick();
}
