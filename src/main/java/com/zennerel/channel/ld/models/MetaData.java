/*
 * Holds the string keys for this channel's metadata entries, adding four keys to those of the base
 * metadata class.
 */
package com.zennerel.channel.ld.models;

import com.zennerel.extension.common.models.base.BaseMetaData;

public class MetaData extends BaseMetaData {
    public static final String GAME_ID = "LD_GAME_ID";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String SUN_CHANNEL_ID = "SUN_CHANNEL_ID";
    public static final String SHOW_CANCEL_ACCOUNT = "SHOW_CANCEL_ACCOUNT";
}
