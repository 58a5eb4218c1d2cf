/*
 * Exercises two UI helpers under Robolectric as their callers would. LoadingDialog is shown with a
 * text and with an empty text, printing its label and spinner state each time. A BaseWebView
 * subclass is driven through show, post, hide, goBack, a file-chooser request and its activity
 * result, then destroyed. WebView calls are recorded by ShadowPostingWebView, which @Config
 * installs.
 */
package com.zennerel.extension.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.extension.common.ui.LoadingDialog;
import com.zennerel.extension.common.ui.widget.webview.BaseWebView;
import com.zennerel.extension.common.utils.ResourceHelper;
import com.zennerel.extension.testing.ShadowPostingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.Arrays;

/** The loading dialog and a web view built on BaseWebView, used as their callers would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public class CommonUiExample {

    /**
     * JUnit makes a new instance per test method, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialog() {
        // One non-empty and one empty message, so the printout shows what the label holds when the
        // message is empty.
        for (String message : new String[]{"正在支付...", ""}) {
            LoadingDialog dialog = new LoadingDialog(activity, message);
            dialog.show();
            // Views are looked up by resource name through ResourceHelper, so the names must match
            // the layout's ids.
            TextView text = dialog.findViewById(ResourceHelper.getViewId(activity, "common_loading_tv"));
            ImageView img = dialog.findViewById(ResourceHelper.getViewId(activity, "common_loading_img"));
            // The cast assumes the image's drawable is an AnimationDrawable; any other drawable
            // throws ClassCastException here.
            AnimationDrawable spinner = (AnimationDrawable) img.getDrawable();
            System.out.println("LoadingDialog(\"" + message + "\") showing " + dialog.isShowing() + ": text \"" + text.getText()
                    + "\", spinner of " + spinner.getNumberOfFrames() + " frames running " + spinner.isRunning());
            dialog.dismiss();
        }
    }

    /** A page web view as a caller writes one: show(url) shows the page. */
    static class PageWebView extends BaseWebView {
        /**
         * Hands the activity and the WebView to BaseWebView, which drives that view for every call
         * below.
         */
        PageWebView(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @Override
        public void show(String url) {
            // show(url) only forwards to the one-argument showWebView, which loads the page.
            showWebView(url);
        }
    }

    @Test
    public void baseWebView() throws Exception {
        WebView webView = new WebView(activity);
        PageWebView page = new PageWebView(activity, webView);
        // The shadow records loaded URLs, posted URL and body, back-navigation calls and the
        // chrome client, and these are read back below.
        ShadowPostingWebView web = Shadow.extract(webView);

        page.show("http://127.0.0.1:18766/page");
        System.out.println("show: loaded " + web.getLastLoadedUrl() + ", visible " + (webView.getVisibility() == View.VISIBLE));
        // The two-argument showWebView posts the body; the shadow's postedUrl and postedData hold
        // what reached the WebView.
        page.showWebView("http://127.0.0.1:18766/form", "role=1&server=2");
        System.out.println("post: " + web.postedUrl + " with \"" + new String(web.postedData, "UTF-8") + "\"");
        page.hide();
        System.out.println("hide: visible " + (webView.getVisibility() == View.VISIBLE));
        // canGoBack is forced true, so the printed count shows whether goBack went on to call
        // WebView.goBack.
        web.setCanGoBack(true);
        page.goBack();
        System.out.println("goBack: WebView.goBack calls " + web.getGoBackInvocations());

        // The page asks for any file; the chooser activity answers and the host hands its result on.
        WebChromeClient chrome = web.getWebChromeClient();
        // The chrome client is invoked directly with a callback that prints the array it receives
        // and parameters asking for one file of any type.
        chrome.onShowFileChooser(webView, value -> System.out.println("file chooser answer to the page: " + Arrays.toString(value)),
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"*/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        // Reads the intent the host started for result and prints its action and its EXTRA_TITLE.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("started for result: " + chooser.getAction() + " (" + chooser.getStringExtra(Intent.EXTRA_TITLE) + ")");
        // Creates a real empty file in the cache dir so the Uri passed below names an existing
        // file.
        File picked = new File(activity.getCacheDir(), "avatar.png");
        picked.createNewFile();
        // Delivers request code 2 with the file's Uri; anything the host forwards shows up through
        // the print in the callback above.
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // onDestroy runs last, after the chooser result has been handled.
        page.onDestroy();
    }
}
