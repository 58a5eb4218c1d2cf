/*
 * Stages at which role data is submitted; None is first, so its ordinal is 0.
 */
package com.zennerel.sdk.models;

//--角色数据提交类型
public enum MergeExtraDataType {
    None, SelectServer, CreateRole, EnterGame, LevelUp, ExitGame
}
