/*
 * One lazily created shared record whose public fields hold the cutout state, the screen size and
 * the OAID, written by its callers.
 */
package com.wellavan.tools;

/**
 * 设备信息：刘海屏、屏幕尺寸与OAID
 */
public class DeviceInfo {

    private static DeviceInfo ins;

    public static DeviceInfo getInstance() {
        if (ins == null) {
            ins = new DeviceInfo();
        }
        return ins;
    }

    public boolean isCutout;
    public int cutoutSize;
    public int screenSizeH;
    public int screenSizeW;
    public String oaid;
}
