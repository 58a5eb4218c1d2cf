/*
 * Shows a full-screen loading dialog with a looping frame animation and a text message. The
 * layout, views and drawable are looked up by resource name through the base dialog's helpers.
 * initView finds the image and text views, and initData then starts the animation and sets the
 * message, so initData depends on the views found before it.
 */
package com.zennerel.extension.common.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.extension.common.models.DialogType;
import com.zennerel.extension.common.ui.base.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {

    private ImageView loadingImg;
    private TextView loadingTv;

    private String message;

    public LoadingDialog(Activity context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Activity context, String message) {
        super(context, DialogType.FullScreen);
        this.message = message;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int initLayoutId() {
        return loadLayout("common_dialog_loading");
    }

    @Override
    protected void initView() {
        loadingImg = rootView.findViewById(loadId("common_loading_img"));
        loadingTv = rootView.findViewById(loadId("common_loading_tv"));
    }

    @Override
    protected void initData() {
        if (loadingImg != null) {
            // The common_anim_loading resource must be an animation-list drawable, or this cast
            // fails.
            AnimationDrawable loadingAd = (AnimationDrawable) mActivity.getResources().getDrawable(loadDrawable("common_anim_loading"));
            loadingImg.setImageDrawable(loadingAd);
            loadingAd.start();
        }

        if (message != null) {
            // An empty message is replaced by a default text; a null message leaves the layout's
            // own text as it is.
            if (message.isEmpty()) {
                message = "加载中....";
            }
            loadingTv.setText(message);
        }
    }
}
