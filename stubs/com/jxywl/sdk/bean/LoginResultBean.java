/* STAND-IN for the AwSDK channel SDK's login result (see AwSDK.java). */
package com.jxywl.sdk.bean;

public class LoginResultBean {

    public static class DataBean {
        public String account;
        public String token;
    }
}
