package com.zennerel.extension.common.models;

//--对话框的显示方式
public enum DialogType {
    //--铺满整个屏幕
    FullScreen
}
