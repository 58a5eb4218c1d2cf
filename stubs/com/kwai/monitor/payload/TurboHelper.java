// Stand-in for the Kuaishou (Kwai) channel-reading SDK: plain. It reads the channel a packer wrote
// into the APK the same way as the VasDolly stand-in, and finds none in an APK that carries none.
package com.kwai.monitor.payload;

import android.content.Context;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class TurboHelper {
    public static String getChannel(Context context) {
        return ChannelReaderUtil.getChannel(context);
    }
}
