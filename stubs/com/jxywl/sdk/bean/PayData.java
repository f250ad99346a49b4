/* STAND-IN for the AwSDK channel SDK's payment request (see AwSDK.java). */
package com.jxywl.sdk.bean;

public class PayData {
    public String amount;
    public String goodsName;
    public String goodsId;
    public String amount_unit;
    public String notify_url;
    public String orderNum;
    public String site_uid;
    public String ext;
}
