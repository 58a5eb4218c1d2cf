/*
 * Tests BaseWebViewClient, BaseWebChromeClient and BaseWebView against a Robolectric WebView
 * inside a fresh activity. It covers URL routing to the system, file-chooser answers delivered
 * through onActivityResult with request code 2, and showing, posting, hiding and downloads.
 * Chooser answers are collected with Arrays.toString, so "null" means the callback received null
 * rather than an array.
 */
package com.zennerel.extension.common.ui.widget.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;

import com.zennerel.extension.testing.ShadowPostingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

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
        // A non-http scheme returns true and is handed to the system as an ACTION_VIEW intent
        // carrying the same URL, while the WebView loads nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?a=1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("alipays://platformapi/startapp?a=1", intent.getDataString());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // An https URL returns false and neither loads a page nor starts an activity, leaving
        // loading to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chooserAnswersCancelledMissingOrChosenFile() throws Exception {
        BaseWebChromeClient client = new BaseWebChromeClient(activity);
        List<String> answers = new ArrayList<>();
        // DCIM must exist for the client to place the camera capture file there.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        client.onShowFileChooser(webView, v -> answers.add(Arrays.toString(v)), params("*/*"));
        // The chooser's first initial intent is the camera intent, whose EXTRA_OUTPUT is the file
        // the photo will be written to.
        Intent camera = (Intent) shadowOf(activity).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Creating the file takes the camera's place in writing the photo, so the OK result then
        // answers with that photo's Uri.
        assertTrue(new File(photo.getPath()).createNewFile());
        client.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo));
        File chosen = new File(activity.getCacheDir(), "chosen.png");
        assertTrue(chosen.createNewFile());
        // Each row holds a result code and an optional file: cancelled, OK with no data and OK
        // with a missing file each answer null, and an existing file answers its Uri.
        Object[][] results = {
                {Activity.RESULT_CANCELED, null},
                {Activity.RESULT_OK, null},
                {Activity.RESULT_OK, new File(activity.getCacheDir(), "missing.png")},
                {Activity.RESULT_OK, chosen}};
        int answered = answers.size();
        for (Object[] result : results) {
            client.onShowFileChooser(webView, v -> answers.add(Arrays.toString(v)), params("*/*"));
            Intent data = result[1] == null ? null : new Intent().setData(Uri.fromFile((File) result[1]));
            client.onActivityResult(2, (int) result[0], data);
            // Every result answers the pending chooser exactly once.
            assertEquals(++answered, answers.size());
        }
        // A text/plain accept type is answered null at once, without waiting for onActivityResult;
        // this is the final "null" in the expected list.
        client.onShowFileChooser(webView, v -> answers.add(Arrays.toString(v)), params("text/plain"));
        assertEquals(Arrays.asList("[" + photo + "]", "null", "null", "null", "[" + Uri.fromFile(chosen) + "]", "null"), answers);
    }

    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void baseWebViewShowsPostsHidesAndHandsOnChosenFiles() throws Exception {
        // show is implemented by delegating to showWebView, so the test exercises the base class's
        // display path.
        BaseWebView page = new BaseWebView(activity, webView) {
            @Override
            public void show(String url) {
                showWebView(url);
            }
        };
        // Starting hidden means the VISIBLE check proves that show made the view visible.
        webView.setVisibility(View.GONE);
        page.show("https://127.0.0.1/page");
        assertEquals("https://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        page.showWebView("https://127.0.0.1/pay", "money=6");
        // The posting shadow keeps the raw POST body, which is decoded here as UTF-8.
        ShadowPostingWebView posted = Shadow.extract(webView);
        assertEquals("money=6", new String(posted.postedData, "UTF-8"));
        page.hide();
        assertEquals(View.GONE, webView.getVisibility());
        // A download produces an implicit intent, with no component, for the download URL.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://127.0.0.1/game.apk", "", "", "", 1);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertNull(download.getComponent());
        assertEquals("https://127.0.0.1/game.apk", download.getDataString());

        List<String> answers = new ArrayList<>();
        File chosen = new File(activity.getCacheDir(), "page.png");
        assertTrue(chosen.createNewFile());
        // BaseWebView installed this chrome client on the WebView, and page.onActivityResult
        // forwards the result to it.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, v -> answers.add(Arrays.toString(v)), params("*/*"));
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertEquals(Arrays.asList("[" + Uri.fromFile(chosen) + "]"), answers);
    }

    private static FileChooserParams params(String type) {
        // Minimal params: MODE_OPEN, a single accept type, no capture, and createIntent returning
        // null.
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
