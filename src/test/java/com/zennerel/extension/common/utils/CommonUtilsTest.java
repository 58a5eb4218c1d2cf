/*
 * Tests shared helpers: the MD5 sign, copying to the clipboard, reading the channel from APK
 * META-INF entries, caching of the event-tracking UDID, and the simulator check. apkWith writes a
 * zip of empty entries to a temporary folder and points the application's sourceDir at it, so
 * getLogicChannel reads that archive.
 */
package com.zennerel.extension.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.zennerel.extension.common.manager.SimulatorManager;
import com.zennerel.extension.common.models.CacheKey;
import com.zennerel.extension.common.models.Constants;
import com.zennerel.sdk.manager.MergeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private void apkWith(String... entries) throws Exception {
        // newFile fails if app.apk already exists, so apkWith may be called only once per test.
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    private static String encoded(String channel) {
        // NO_WRAP keeps a line break out of the Base64 text, which becomes part of a zip entry
        // name.
        return android.util.Base64.encodeToString(channel.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    @Test
    public void signIsMd5OfTheEncodedFields() throws Exception {
        // The sign is the MD5 of the URL-encoded concatenation of the three fields followed by the
        // sign key.
        String expected = Md5Util.getMd5String(URLEncoder.encode("10086acc1tok" + "YOUR_SIGN_KEY", "UTF8"));
        assertEquals(expected, CommonFunctionUtils.getSignFloat("10086", "acc1", "tok"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.getMd5String("123456"));
    }

    @Test
    public void copyTextPutsItOnTheClipboard() {
        CommonFunctionUtils.copyText(context, "gift-code-42");
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void channelFromTheApksMetaInfEntries() throws Exception {
        // The encoded entry and the plain u8channel entry agree on 1234, so that id is returned;
        // classes.dex is ignored.
        apkWith("META-INF/@&#^%_" + encoded("ch_1234"), "META-INF/u8channel_1234", "classes.dex");
        assertEquals("1234", CommonFunctionUtils.getLogicChannel(context, "u8channel").getChannelId());
    }

    @Test
    public void channelRules() throws Exception {
        // the encrypted and the old entries disagree
        apkWith("META-INF/@&#^%_" + encoded("ch_1234"), "META-INF/u8channel_999");
        // A mismatch between the two entries gives "-10000".
        assertEquals("-10000", CommonFunctionUtils.getLogicChannel(context, "u8channel").getChannelId());
    }

    @Test
    public void channelNotNumeric() throws Exception {
        // Entries that agree on a non-numeric id also give "-10000".
        apkWith("META-INF/@&#^%_" + encoded("ch_abc"), "META-INF/u8channel_abc");
        assertEquals("-10000", CommonFunctionUtils.getLogicChannel(context, "u8channel").getChannelId());
    }

    @Test
    public void noChannelInAPlainApk() throws Exception {
        apkWith("classes.dex");
        // With no channel entries at all, the result is an empty string rather than "-10000".
        assertEquals("", CommonFunctionUtils.getLogicChannel(context, "u8channel").getChannelId());
    }

    @Test
    public void eventTrackUdidIsBuiltOnceAndCached() {
        String first = UdIdUtils.getEventTrackUdid(context);
        assertTrue(first.startsWith("et-"));
        // An OAID saved after the first call does not change the result, because the first UDID is
        // cached.
        SharedPreferencesUtils.saveCacheData(context, Constants.ShareFileName, CacheKey.OFFICIAL_MSA_OAID_DATA, "oaid-77");
        assertEquals(first, UdIdUtils.getEventTrackUdid(context));
    }

    @Test
    public void udidsFromTheOaid() {
        // When the third-party OAID is present before the first call, it becomes the UDID after
        // the "et-" prefix.
        SharedPreferencesUtils.saveCacheData(context, Constants.ShareFileName, CacheKey.THIRD_PART_MSA_OAID_DATA, "oaid-3p");
        assertEquals("et-oaid-3p", UdIdUtils.getEventTrackUdid(context));
        assertTrue(UdIdUtils.createUdId(context).endsWith("-oaid-3p"));
    }

    @Test
    public void udidWithoutAnyIdIsRandom() {
        // With no OAID cached, createUdId falls back to an id starting with "diy".
        assertTrue(UdIdUtils.createUdId(context).startsWith("diy"));
    }

    @Test
    public void simulatorCheckReadsTheBuildFields() {
        assertFalse(MergeManager.getInstance().isSimulator());
        // Robolectric's default build values are not flagged; an emulator-like fingerprint and
        // hardware are, and the detect info names those fields but not MANUFACTURER.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:user/release-keys");
        ShadowBuild.setHardware("ranchu");
        assertTrue(MergeManager.getInstance().isSimulator());
        String info = SimulatorManager.getInstance().getDetectInfo();
        assertTrue(info, info.contains("FINGERPRINT") && info.contains("HARDWARE : ranchu"));
        assertFalse(info.contains("MANUFACTURER"));
    }
}
