// Stand-in for the Hume (ByteDance) channel-reading SDK: plain. It reads the channel a packer wrote
// into the APK the same way as the VasDolly stand-in, and finds none in an APK that carries none.
package com.bytedance.hume.readapk;

import android.content.Context;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class HumeSDK {
    public static String getChannel(Context context) {
        return ChannelReaderUtil.getChannel(context);
    }
}
