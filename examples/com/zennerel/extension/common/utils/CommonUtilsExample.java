/*
 * Calls the aggregator's common utilities under Robolectric and prints each result. It signs fixed
 * values, copies text to the clipboard and reads it back, and reads the logic channel before and
 * after pointing the app at a small zip. It also creates and caches a device id and queries the
 * simulator check.
 */
package com.zennerel.extension.common.utils;

import android.content.ClipboardManager;
import android.content.Context;

import com.zennerel.extension.common.manager.SimulatorManager;
import com.zennerel.sdk.manager.MergeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The common utils and the simulator check, called as the aggregator calls them. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsExample {

    @Test
    public void commonUtils() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signs three fixed strings and prints the float result as returned.
        System.out.println("getSignFloat(10086, acc1, tok) = " + CommonFunctionUtils.getSignFloat("10086", "acc1", "tok"));

        CommonFunctionUtils.copyText(context, "gift-code-42");
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard = " + cm.getPrimaryClip().getItemAt(0).getText());

        // Runs before any APK is prepared, so the channel is read from the application's default
        // source dir.
        System.out.println("channel of the plain app = " + CommonFunctionUtils.getLogicChannel(context, "u8channel"));
        // Builds a temporary zip holding only two empty META-INF entries whose names carry the
        // channel markers; the first name ends in the Base64 of "ch_1234", the second ends in the
        // key and "_1234".
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            String encoded = android.util.Base64.encodeToString("ch_1234".getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
            for (String entry : new String[]{"META-INF/@&#^%_" + encoded, "META-INF/u8channel_1234"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        // Points the application's sourceDir at the temporary zip, so getLogicChannel reads it as
        // the app's own package file.
        context.getApplicationInfo().sourceDir = apk.getPath();
        System.out.println("channel of a packed APK = " + CommonFunctionUtils.getLogicChannel(context, "u8channel"));

        System.out.println("createUdId = " + UdIdUtils.createUdId(context));
        System.out.println("getEventTrackUdid = " + UdIdUtils.getEventTrackUdid(context));
        // getEventTrackUdid is called twice so the two printed values can be compared.
        System.out.println("getEventTrackUdid again (cached) = " + UdIdUtils.getEventTrackUdid(context));

        System.out.println("isSimulator = " + MergeManager.getInstance().isSimulator()
                + " , detect info = [" + SimulatorManager.getInstance().getDetectInfo() + "]");
    }
}
