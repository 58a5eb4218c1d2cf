/*
 * Mutable bean describing one role-data submission: the stage as a MergeExtraDataType, plus role,
 * server and extension strings. Setters store values unchecked, so anything left unset stays null,
 * including dataType.
 */
package com.zennerel.sdk.models;

//--提交的角色数据
public class MergeUserExtraData {
    /**
     * Null until set; it does not default to None.
     */
    private MergeExtraDataType dataType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Creation time and VIP level are strings, so no time or number format is enforced.
     */
    private String roleCreateTime;
    private String roleVipLevel;
    private String serverId;
    private String serverName;
    private String extension;

    public MergeExtraDataType getDataType() {
        return dataType;
    }

    public void setDataType(MergeExtraDataType dataType) {
        this.dataType = dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Shows only the stage, the server and the role id, name and level; create time, VIP level and
     * extension are left out. Nulls print as "null", e.g. "dataType=null".
     */
    @Override
    public String toString() {
        return "MergeUserExtraData{dataType=" + dataType + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }

}
