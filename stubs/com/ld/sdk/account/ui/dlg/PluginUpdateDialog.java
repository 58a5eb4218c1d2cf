// Stand-in for the LD SDK's plugin update dialog (com.ld.sdk.account.ui.dlg.PluginUpdateDialog): a
// bare dialog, shown when made, asking to update the LD account app.
package com.ld.sdk.account.ui.dlg;

import android.app.Dialog;
import android.content.Context;

public class PluginUpdateDialog extends Dialog {
    public PluginUpdateDialog(Context context) {
        super(context);
        setTitle("请更新登录插件");
        show();
    }
}
