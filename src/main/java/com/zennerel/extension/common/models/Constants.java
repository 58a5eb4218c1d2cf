/*
 * String constants shared by the common SDK: log tag, storage file name, version string and
 * float-button key.
 */
package com.zennerel.extension.common.models;

public class Constants {

    /**
     * 公共SDK日志标记
     */
    public static final String LOG_TAG = "Common";

    /**
     * 公共SDK所有持久化存储
     */
    public static final String ShareFileName = "ExtensionCommon";

    /**
     * 当前公共SDK版本号
     */
    public static final String SDK_VERSION = "1.0.13";

    /**
     * 当前公共SDK的float按钮key
     */
    public static final String FLOAT_KEY = "YOUR_FLOAT_KEY";
}
