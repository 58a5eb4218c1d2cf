/*
 * Makes WebView.postUrl, under Robolectric, store its URL and body in public fields for tests to
 * read; each call overwrites the last, and both fields stay null until the first call.
 */
package com.zennerel.extension.testing;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView shadow, plus a record of the last postUrl. */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    public String postedUrl;
    public byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData;
    }
}
