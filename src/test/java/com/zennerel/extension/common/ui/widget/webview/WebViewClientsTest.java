package com.zennerel.extension.common.ui.widget.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView webView = new WebView(activity);

    @Test
    public void nonHttpUrlGoesToTheSystem() {
        BaseWebViewClient client = new BaseWebViewClient(activity);
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?a=1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("alipays://platformapi/startapp?a=1", intent.getDataString());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"));
        assertEquals("https://127.0.0.1/next", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chooserAnswersCancelledMissingOrChosenFile() throws Exception {
        BaseWebChromeClient client = new BaseWebChromeClient(activity);
        List<String> answers = new ArrayList<>();
        File chosen = new File(activity.getCacheDir(), "chosen.png");
        assertTrue(chosen.createNewFile());
        Object[][] results = {
                {Activity.RESULT_CANCELED, null},
                {Activity.RESULT_OK, new File(activity.getCacheDir(), "missing.png")},
                {Activity.RESULT_OK, chosen}};
        for (Object[] result : results) {
            client.onShowFileChooser(webView, v -> answers.add(Arrays.toString(v)), params("*/*"));
            Intent data = result[1] == null ? null : new Intent().setData(Uri.fromFile((File) result[1]));
            client.onActivityResult(2, (int) result[0], data);
        }
        client.onShowFileChooser(webView, v -> answers.add(Arrays.toString(v)), params("text/plain"));
        assertEquals(Arrays.asList("null", "null", "[" + Uri.fromFile(chosen) + "]", "null"), answers);
    }

    private static FileChooserParams params(String type) {
        return new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }
}
