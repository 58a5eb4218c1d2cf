// Stand-in for the LD SDK's plugin download dialog (com.ld.sdk.account.ui.dlg.PluginDownloadDialog):
// a bare dialog naming the LD account app's download URL. Plain: nothing is downloaded.
package com.ld.sdk.account.ui.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class PluginDownloadDialog extends Dialog {
    public PluginDownloadDialog(Context context) {
        super(context);
    }

    public void showDownload(Activity activity, String loginType, String url, boolean update) {
        setTitle(update ? "请更新登录插件" : "请下载登录插件");
        TextView text = new TextView(activity);
        text.setText(url);
        setContentView(text);
        show();
    }
}
