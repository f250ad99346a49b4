/* STAND-IN for the AwSDK channel SDK's login callback (see AwSDK.java). */
package com.jxywl.sdk.callback;

import com.jxywl.sdk.bean.LoginResultBean;

public interface LoginListener {
    void onLoginSuccess(LoginResultBean.DataBean dataBean);

    void onLogout(int code);
}
