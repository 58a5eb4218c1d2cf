package com.zennerel.extension.common.ui.widget.webview;

//--注册到页面的 JS 对象的基类：子类中加了 @JavascriptInterface 的方法供页面调用
public abstract class BaseJavaScriptBridge {
}
