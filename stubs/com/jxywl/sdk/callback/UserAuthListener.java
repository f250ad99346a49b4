/* STAND-IN for the AwSDK channel SDK's real-name callback (see AwSDK.java). */
package com.jxywl.sdk.callback;

public interface UserAuthListener {
    void isAuth(int status, int age, int code, String msg);
}
