/*
 * Game-facing facade held as a lazily created singleton. It forwards simulator detection to
 * SimulatorManager, and channel info and role-data submission to MergeSdk. It keeps no state
 * beyond the instance.
 */
package com.zennerel.sdk.manager;

import com.zennerel.extension.common.manager.SimulatorManager;
import com.zennerel.sdk.MergeSdk;
import com.zennerel.sdk.models.MergeUserExtraData;

//--聚合SDK的管理接口
public class MergeManager {

    private static MergeManager instance;

    /**
     * Synchronized so that two threads racing on first use create only one instance.
     */
    public static synchronized MergeManager getInstance() {
        if (instance == null) {
            instance = new MergeManager();
        }
        return instance;
    }

    public boolean isSimulator() {
        return SimulatorManager.getInstance().isSimulator();
    }

    public String getChannelInfo() {
        return MergeSdk.getInstance().getChannelInfo();
    }

    public void submitExtraData(MergeUserExtraData data) {
        MergeSdk.getInstance().submitExtraData(data);
    }
}
