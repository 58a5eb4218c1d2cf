package com.zennerel.extension.common.models.base;

/**
 * Keys of the app's meta-data that every channel shares: the aggregator's plugins and backend.
 */
public class BaseMetaData {
    public static final String PLUGIN_USER = "MERGE_PLUGIN_USER";
    public static final String PLUGIN_PAY = "MERGE_PLUGIN_PAY";
    public static final String PLUGIN_LIFECYCLE = "MERGE_PLUGIN_LIFECYCLE";
    public static final String SERVER_URL = "MERGE_SERVER_URL";
    public static final String CHANNEL_ID = "CHANNEL_ID";
}
