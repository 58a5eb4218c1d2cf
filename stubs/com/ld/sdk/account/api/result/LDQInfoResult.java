// Stand-in for the LD SDK's plugin-info answer (com.ld.sdk.account.api.result.LDQInfoResult) about
// the LD account app: code 1 = known, its download URL, whether to update, its newest version.
package com.ld.sdk.account.api.result;

public class LDQInfoResult {
    public int code;
    public String download_url;
    public int isUpdate;
    public int version_code;
}
