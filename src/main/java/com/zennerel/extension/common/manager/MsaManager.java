/*
 * Lazily created singleton whose getOaId only reads OAID strings already cached in a
 * SharedPreferences file; it does no lookup of its own.
 */
package com.zennerel.extension.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zennerel.extension.common.models.CacheKey;
import com.zennerel.extension.common.models.Constants;
import com.zennerel.extension.common.utils.SharedPreferencesUtils;

//--MSA OAID：取缓存的官方SDK结果，其次第三方SDK结果，都没有时为空
public class MsaManager {

    private static MsaManager instance;

    /**
     * synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized MsaManager getInstance() {
        if (instance == null) {
            instance = new MsaManager();
        }
        return instance;
    }

    public String getOaId(Context context) {
        String oaId = SharedPreferencesUtils.loadCacheData(context, Constants.ShareFileName, CacheKey.OFFICIAL_MSA_OAID_DATA, "");
        // An empty or missing official value falls through to the third-party key; if both are
        // empty the empty default is returned.
        if (TextUtils.isEmpty(oaId)) {
            oaId = SharedPreferencesUtils.loadCacheData(context, Constants.ShareFileName, CacheKey.THIRD_PART_MSA_OAID_DATA, "");
        }
        return oaId;
    }
}
