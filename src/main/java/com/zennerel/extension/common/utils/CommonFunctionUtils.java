/*
 * Static helpers for a request signature, clipboard copying and working out the install channel.
 * The channel lookup tries three SDK readers in turn and takes the first non-empty id. If all are
 * empty, it falls back to ids read from named entries inside the installed APK, which
 * getLocalChannel cross-checks and checkChannel reduces to a suffix. Failures are caught and
 * logged throughout, so callers get empty or partly filled results instead of exceptions.
 */
package com.zennerel.extension.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.zennerel.extension.common.models.ChannelInfo;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CommonFunctionUtils {
    //--生成签名
    public static String getSignFloat(String appId, String account, String token) {
        try {
            // The signature is the MD5 of appId, account and token joined in that order with a
            // fixed suffix, URL-encoded first. For example, a space in account becomes "+" before
            // hashing, so anyone checking the signature must encode the same way. The getBytes/new
            // String round trip uses the platform default charset, UTF-8 on Android, and leaves
            // the text unchanged there. The method returns "" only if the UTF8 charset is
            // rejected.
            String signSource = appId + account + token + "YOUR_SIGN_KEY";
            signSource = URLEncoder.encode(new String(signSource.getBytes(), StandardCharsets.UTF_8), "UTF8");
            return Md5Util.getMd5String(signSource);

        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
        }
        return "";
    }


    //---复制到剪切板
    public static void copyText(Context context, String copyText) {
        try {
            // Replaces the primary clip with copyText as unlabeled plain text. Any failure, such
            // as an unavailable clipboard service, is only printed.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, copyText);
            cm.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--获取渠道的逻辑
    public static ChannelInfo getLogicChannel(Context context, String oldChannel) {
        //--返回的信息
        ChannelInfo channelInfo = new ChannelInfo();
        try {
            Logger.log("Get Local Channel --> " + System.currentTimeMillis());
            //-- 1.拿到本地的渠道信息
            ChannelInfo localChannel = getLocalChannel(context, oldChannel);
            Logger.log("Local Channel : " + localChannel);
            channelInfo.setU8OldChannel(localChannel.getU8OldChannel());
            channelInfo.setEncryptionChannel(localChannel.getEncryptionChannel());
            channelInfo.setDecryptionChannelId(localChannel.getDecryptionChannelId());
            //-- hume sdk
            Logger.debug("Get Hume Channel Start --> " + System.currentTimeMillis());
            // Sources are tried in a fixed priority: HumeSDK, then ChannelReaderUtil, then
            // TurboHelper; the first non-empty id wins. The locally derived id, which may be unset
            // or "-10000", is used only when all three are empty.
            final String humeChannelId = HumeSDK.getChannel(context);
            Logger.debug("Hume Sdk Channel : " + humeChannelId);
            if (!TextUtils.isEmpty(humeChannelId)) {
                channelInfo.setChannelId(humeChannelId);
                Logger.debug("Get Hume Sdk Channel End --> " + channelInfo + " , " + System.currentTimeMillis());
                return channelInfo;
            }
            Logger.debug("Get Gdt Channel Start --> " + System.currentTimeMillis());
            //-- gdt sdk
            final String gdtChannelId = ChannelReaderUtil.getChannel(context.getApplicationContext());
            Logger.debug("Gdt Sdk Channel : " + gdtChannelId);
            if (!TextUtils.isEmpty(gdtChannelId)) {
                channelInfo.setChannelId(gdtChannelId);
                Logger.debug("Get Gdt Sdk Channel End --> " + channelInfo + " , " + System.currentTimeMillis());
                return channelInfo;
            }
            Logger.debug("Get KuaiShou Channel Start --> " + System.currentTimeMillis());
            //-- KuaiShou Sdk
            final String kuaiShouChannelId = TurboHelper.getChannel(context.getApplicationContext());
            Logger.debug("KuaiShou Sdk Channel : " + kuaiShouChannelId);
            if (!TextUtils.isEmpty(kuaiShouChannelId)) {
                channelInfo.setChannelId(kuaiShouChannelId);
                Logger.debug("Get KuaiShou Sdk Channel End --> " + channelInfo + " , " + System.currentTimeMillis());
                return channelInfo;
            }
            //--default channel
            channelInfo.setChannelId(localChannel.getChannelId());
            Logger.log("Get Local Channel End --> " + channelInfo + " , " + System.currentTimeMillis());
        } catch (Exception ex) {
            // An exception at any step leaves channelInfo with whatever fields were already set;
            // the method never returns null.
            ex.printStackTrace();
        }
        return channelInfo;
    }

    //--获取渠道id：
    private static ChannelInfo getLocalChannel(Context context, String oldChannel) {
        String u8OldChannelId = null;
        ChannelInfo channel = new ChannelInfo();
        try {
            String decryptionChannelId = null;
            ZipFile zipFile = null;
            try {
                // Scans each entry of the installed APK by name only, without reading contents. If
                // several entries match a prefix, the last one in the archive wins because the
                // loop keeps overwriting.
                String path = context.getApplicationInfo().sourceDir;
                zipFile = new ZipFile(path);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // 新渠道
                    if (entryName.startsWith("META-INF/@&#^%")) {

                        channel.setEncryptionChannel(entryName);

                        String[] split = entryName.split("_");
                        if (split.length >= 2) {
                            // Takes everything after the first "_" of the entry name as Base64
                            // text, decodes it and passes it to checkChannel. The decoded text
                            // must therefore itself contain "_" followed by the id.
                            String encoded = entryName.substring(split[0].length() + 1);
                            decryptionChannelId = checkChannel(new String(Base64.decode(encoded)));
                            channel.setDecryptionChannelId(decryptionChannelId);
                        }
                    }
                    //--旧渠道
                    else if (entryName.startsWith("META-INF/" + oldChannel)) {
                        // The whole entry name goes to checkChannel. For example, with oldChannel
                        // "ch", the entry "META-INF/ch_1001" yields "1001" if CheckUtils.isNumeric
                        // accepts it.
                        channel.setU8OldChannel(entryName);
                        u8OldChannelId = checkChannel(entryName);
                    }
                }
            } catch (Exception ex) {
                Logger.error(ex);
            } finally {
                // Closing in finally releases the APK file handle even when scanning throws.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
            //--对比加密和非加密的区别
            Logger.log("Channel1 : " + decryptionChannelId + " , Channel2 : " + u8OldChannelId);

            // The id is set only when both forms were found: if they differ, the result is
            // "-10000", and if either is absent, the id keeps ChannelInfo's default.
            if (decryptionChannelId != null && u8OldChannelId != null) {
                if (decryptionChannelId.equalsIgnoreCase(u8OldChannelId)) {
                    //加密和非加密一致，统计id用加密的
                    channel.setChannelId(decryptionChannelId);
                } else {
                    channel.setChannelId("-10000");
                }
            }
            Logger.log("LocalChannel : " + channel);
        } catch (Exception e) {
            Logger.error(e);
        }

        return channel;
    }

    //--取"_"之后的部分作为渠道号，非数字时返回"-10000"
    private static String checkChannel(String str) {
        String channel = "";
        String[] split;

        // Cuts at the first "_" only, so "a_12_3" keeps "12_3" for the numeric test. Null or empty
        // input, or input without "_", returns "". A trailing "_", as in "a_", also returns ""
        // because split drops trailing empty pieces.
        if (!TextUtils.isEmpty(str)) {
            split = str.split("_");
            if (split.length >= 2) {
                channel = str.substring(split[0].length() + 1);
                channel = CheckUtils.isNumeric(channel) ? channel : "-10000";
            }
        }

        return channel;
    }

}
