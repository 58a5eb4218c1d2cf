/*
 * The constructor applies the CommonDialogTheme style, looked up by name. onCreate inflates the
 * subclass layout as rootView and sizes the window for FullScreen. It then runs initView before
 * initData, so data setup can use views that are already found. The dialog is its own click
 * listener, and subclasses implement onClick.
 */
package com.zennerel.extension.common.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zennerel.extension.common.models.DialogType;
import com.zennerel.extension.common.utils.ResourceHelper;

//--对话框基类：显示时加载布局，再依次 initView、initData；资源按名称查找
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity, also used as the Context for every name-based resource lookup.
     */
    protected final Activity mActivity;
    protected View rootView;
    private final DialogType mDialogType;

    public BaseDialog(Activity activity, DialogType dialogType) {
        // The theme is resolved by name from the app's own package at construction time.
        super(activity, ResourceHelper.getIdentifier(activity, "CommonDialogTheme", "style"));
        this.mActivity = activity;
        this.mDialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent ignores the root view's layout params; the FullScreen
        // branch sets the window size instead.
        rootView = getLayoutInflater().inflate(initLayoutId(), null);
        setContentView(rootView);
        if (mDialogType == DialogType.FullScreen) {
            // Applied after setContentView; other dialog types keep the size that comes from the
            // theme.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected int loadLayout(String name) {
        return ResourceHelper.getLayoutId(mActivity, name);
    }

    protected int loadId(String name) {
        return ResourceHelper.getViewId(mActivity, name);
    }

    protected int loadDrawable(String name) {
        return ResourceHelper.getDrawableId(mActivity, name);
    }
}
