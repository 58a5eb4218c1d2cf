// Stand-in for the LD SDK's account API (com.ld.sdk.account.AccountApiImpl): keeps the game's LD ids
// from init. Plain, no server: the keep-alive is only logged.
package com.ld.sdk.account;

import android.util.Log;

public class AccountApiImpl {
    private static AccountApiImpl instance;

    private String gameId;

    private String channelId;

    private String sunChannelId;

    public static synchronized AccountApiImpl getInstance() {
        if (instance == null)
            instance = new AccountApiImpl();
        return instance;
    }

    public void init(String gameId, String channelId, String sunChannelId) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSunChannelId() {
        return sunChannelId;
    }

    public void startKeepAlive(String gameId, String channelId) {
        Log.i("LdSdk", "keep alive: game " + gameId + ", channel " + channelId);
    }
}
