// Stand-in for the LD SDK's data reporting (com.ld.sdk.LdReportDataMgr). Plain: no report server,
// it logs what it would report.
package com.ld.sdk;

import android.util.Log;

public class LdReportDataMgr {
    private static LdReportDataMgr instance;

    public static synchronized LdReportDataMgr getInstance() {
        if (instance == null)
            instance = new LdReportDataMgr();
        return instance;
    }

    public void onLogin() {
        Log.i("LdSdk", "report: login");
    }
}
