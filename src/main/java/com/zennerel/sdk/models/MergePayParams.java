/*
 * Mutable bean carrying one purchase from the game to a channel's pay call: product, price and
 * quantity, the buying role and server, notify address and extension, plus the game's and the
 * aggregate backend's order ids. Setters store values as given with no checks, so unset ints and
 * the float stay 0 and unset strings stay null.
 */
package com.zennerel.sdk.models;

//--支付参数：游戏订单信息，mergeOrderId 为聚合后台下单返回的订单号
public class MergePayParams {
    /**
     * coinNum and ratio are plain ints kept apart from price; nothing here derives one from
     * another.
     */
    private int coinNum;
    private int ratio;
    private String productId;
    private String productName;
    private String productDesc;
    private int productType;
    /**
     * Price is a float, so a value such as 0.1 is held as the nearest binary value, and whole
     * amounts print with a fraction, e.g. 6 prints as 6.0.
     */
    private float price;
    /**
     * buyNum is independent of price; no total is computed here.
     */
    private int buyNum;
    private String roleId;
    private String roleName;
    /**
     * Role level, vip and pay level are strings, not numbers, so any text the game sends passes
     * through unchanged.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    private String payLevel;
    private String payNotifyUrl;
    private String extension;
    /**
     * orderId is set separately from mergeOrderId; the two are never cross-checked here.
     */
    private String orderId;
    private String mergeOrderId;

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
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

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMergeOrderId() {
        return mergeOrderId;
    }

    public void setMergeOrderId(String mergeOrderId) {
        this.mergeOrderId = mergeOrderId;
    }

    /**
     * Prints only a subset of fields and leaves out role name, server name, vip, levels, ratio,
     * product type, notify URL and extension. Unset strings appear as null, e.g. "roleId=null".
     */
    @Override
    public String toString() {
        return "MergePayParams{productId=" + productId + ", productName=" + productName + ", price=" + price
                + ", coinNum=" + coinNum + ", buyNum=" + buyNum + ", roleId=" + roleId + ", serverId=" + serverId
                + ", orderId=" + orderId + ", mergeOrderId=" + mergeOrderId + "}";
    }

}
