// Stand-in for the GDT ad service's global settings: a plain holder of the app's channel.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static int sChannel;

    public static void setChannel(int channel) {
        sChannel = channel;
    }
}
