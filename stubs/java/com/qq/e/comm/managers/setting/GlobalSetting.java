package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the ad SDK's global settings (Tencent GDT, not served): holds the values it is given.
 */
public class GlobalSetting {

    private static int channel;
    private static boolean mediationTool;

    public static void setChannel(int value) {
        channel = value;
    }

    public static void setEnableMediationTool(boolean value) {
        mediationTool = value;
    }
}
