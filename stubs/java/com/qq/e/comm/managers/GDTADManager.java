package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for Tencent's ad SDK (GDT), which is not served: it only records the app id. No ad is ever
 * loaded, so every ad the app asks for is reported as missing.
 */
public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns true, whatever the app id; the SDK reports whether its initialisation worked.
     */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }
}
