/*
 * String keys for the common SDK's cached values: device identifiers, consent and display flags
 * for the pre-permission prompt, activation and certificate-load flags, and crash data. Each
 * constant's value is the exact key string.
 */
package com.zennerel.extension.common.models;

public class CacheKey {

    /**
     * UDID
     */
    public static final String EVENT_TRACK_UDID = "eventTrackUdid";

    /**
     * IMEI码
     */
    public static final String IMEI_CODE = "imeiCode";

    /**
     * 官方SDK OaId数据
     */
    public static final String OFFICIAL_MSA_OAID_DATA = "OfficialMsaOaIdData";

    /**
     * 第三方SDK OaId数据
     */
    public static final String THIRD_PART_MSA_OAID_DATA = "ThirdPartMsaOaIdData";

    /**
     * 是否授权预获取权限
     */
    public static final String IS_GRANTED_PRE_AUTHOR = "isGrantedPreAuthor";

    /**
     * 激活成功标志
     */
    public static final String IS_APP_ACTIVED = "isAppActived";

    /**
     * 是否已经加载过证书文件
     */
    public static final String IS_INIT_MSA_CERT_PEM = "isInitMsaCertPem";

    /**
     * 预获取权限显示标志
     */
    public static final String IS_SHOW_PRE_AUTHOR = "isShowPreAuthor";

    /**
     * 崩溃日志内容
     */
    public static final String CRASH_DATA = "CrashData";

}
