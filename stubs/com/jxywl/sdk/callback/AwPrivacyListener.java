/* STAND-IN for the AwSDK channel SDK's privacy prompt callback (see AwSDK.java). */
package com.jxywl.sdk.callback;

public interface AwPrivacyListener {
    void onAgree();

    void onReject();
}
