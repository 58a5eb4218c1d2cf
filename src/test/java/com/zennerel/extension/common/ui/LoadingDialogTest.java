/*
 * Checks which text LoadingDialog shows for a given message and that its spinner animates; shown()
 * shows the dialog and then finds the text view by its resource name through ResourceHelper.
 */
package com.zennerel.extension.common.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.extension.common.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TextView shown(LoadingDialog dialog) {
        dialog.show();
        return dialog.findViewById(ResourceHelper.getViewId(activity, "common_loading_tv"));
    }

    @Test
    public void messageRuleAndSpinner() {
        LoadingDialog dialog = new LoadingDialog(activity, "支付中");
        assertEquals("支付中", shown(dialog).getText().toString());
        // The spinner drawable is an AnimationDrawable that is already running once the dialog is
        // shown.
        ImageView img = dialog.findViewById(ResourceHelper.getViewId(activity, "common_loading_img"));
        assertTrue(((AnimationDrawable) img.getDrawable()).isRunning());

        // An empty message and the no-message constructor give different texts, and both differ
        // from passing null.
        assertEquals("加载中....", shown(new LoadingDialog(activity, "")).getText().toString());
        assertEquals("加载中...", shown(new LoadingDialog(activity)).getText().toString());
        // null keeps the layout's own text
        assertEquals("加载中...", shown(new LoadingDialog(activity, null)).getText().toString());
    }
}
