/*
 * Creates the channel SDK on first request and hands that same object to every later caller in the
 * process.
 */
package com.wellavan.sdk;

import com.wellavan.single.AdapterFactory;

/**
 * 创建当前渠道的SDK，整个进程只创建一次
 */
public class SDKFactory {

    private static SDKBase sdk;

    /**
     * @return 当前渠道的SDK单例
     */
    public static SDKBase GetSDK() {
        if (sdk == null) {
            sdk = new AdapterFactory();
        }
        return sdk;
    }
}
