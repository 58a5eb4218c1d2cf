// Stand-in for the LD SDK's init data (com.ld.sdk.LdInfo): the game's LD ids and app secret.
package com.ld.sdk;

public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
