// Stand-in for the LD SDK's role data (com.ld.sdk.LdGameInfo) that enterGame takes.
package com.ld.sdk;

public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
    public int vipLevel;
}
