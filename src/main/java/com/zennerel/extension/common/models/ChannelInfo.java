/*
 * Plain mutable holder of four channel strings with getters, setters and a toString that prints
 * all of them.
 */
package com.zennerel.extension.common.models;

//--渠道信息
public class ChannelInfo {
    /**
     * All four fields start as empty strings, so a fresh instance reports no channel without null
     * checks; a setter can still store null.
     */
    private String u8OldChannel = "";
    private String encryptionChannel = "";
    private String decryptionChannelId = "";
    private String channelId = "";

    public String getU8OldChannel() {
        return u8OldChannel;
    }

    public void setU8OldChannel(String u8OldChannel) {
        this.u8OldChannel = u8OldChannel;
    }

    public String getEncryptionChannel() {
        return encryptionChannel;
    }

    public void setEncryptionChannel(String encryptionChannel) {
        this.encryptionChannel = encryptionChannel;
    }

    public String getDecryptionChannelId() {
        return decryptionChannelId;
    }

    public void setDecryptionChannelId(String decryptionChannelId) {
        this.decryptionChannelId = decryptionChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order; a fresh instance gives
        // ChannelInfo{u8OldChannel=, encryptionChannel=, decryptionChannelId=, channelId=}.
        return "ChannelInfo{u8OldChannel=" + u8OldChannel + ", encryptionChannel=" + encryptionChannel
                + ", decryptionChannelId=" + decryptionChannelId + ", channelId=" + channelId + "}";
    }
}
