/* STAND-IN for the AwSDK channel SDK's payment callback (see AwSDK.java). */
package com.jxywl.sdk.callback;

public interface PayListener {
    void onCancel(String msg);

    void onFail(String orderNum, String code, String msg, String extra);

    void onSuccess(String orderNum, String msg, String extra);
}
