/*
 * Connects the base SDK class's hooks to AwSDK. InitSDK registers the login, pay and user-auth
 * listeners, then calls init. That call's privacy callbacks report initSuccess on agree and
 * initFailed on reject. A successful login stores the account in loginId and passes account and
 * token to loginSuccess, while any logout calls reload. onPay fills a PayData from the fields of
 * role and uses loginId as site_uid, so a payment carries the account only after a login has
 * succeeded.
 */
package com.wellavan.single;

import android.webkit.JavascriptInterface;

import com.wellavan.sdk.SDKBase;
import com.jxywl.sdk.AwSDK;
import com.jxywl.sdk.bean.LoginResultBean;
import com.jxywl.sdk.bean.PayData;
import com.jxywl.sdk.callback.AwPrivacyListener;
import com.jxywl.sdk.callback.LoginListener;
import com.jxywl.sdk.callback.PayListener;
import com.jxywl.sdk.callback.UserAuthListener;

import org.json.JSONObject;

public class AdapterFactory extends SDKBase {
    /**
     * Account from the most recent successful login; empty until onLoginSuccess runs, and sent as
     * site_uid in every payment.
     */
    String loginId = "";

    @Override
    public void InitSDK()
    {
        AwSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean.DataBean dataBean) {
                loginId = dataBean.account;
                // Only the account and token come from the login result; the middle argument is
                // always an empty string.
                loginSuccess(dataBean.account,"",dataBean.token);
            }

            @Override
            public void onLogout(int i) {
               // Any logout, whatever its int code, leads to reload().
               reload();
            }
        });
        AwSDK.getInstance().setPayListener(new PayListener() {
            @Override
            public void onCancel(String s) {

            }

            @Override
            public void onFail(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onSuccess(String s, String s1, String s2) {

            }
        });
        AwSDK.getInstance().setUserAuthListener(new UserAuthListener() {
            @Override
            public void isAuth(int i, int i1, int i2, String s) {

            }
        });
        // Completion is reported only after the privacy prompt is answered: onAgree maps to
        // initSuccess and onReject to initFailed.
        AwSDK.getInstance().init(activity, new AwPrivacyListener() {
            @Override
            public void onAgree() {
                initSuccess();
            }

            @Override
            public void onReject() {
                initFailed();
            }
        });
    }
    @Override
    @JavascriptInterface
    public void Login()
    {
        AwSDK.getInstance().startLogin();
    }
    @Override
    public void Logout()
    {
    }
    @Override
    public boolean HasExit()
    {
        return false;
    }
    @Override
    public void onSubmitLogin()
    {
        super.onSubmitLogin();
        // Tells AwSDK the player has entered the game, after the base class has handled the
        // submit.
        AwSDK.getInstance().enterGameMain();
    }


    @Override
    public void onSubmitCreateRole()
    {
        super.onSubmitCreateRole();
    }


    @Override
    public void onSubmitLevelUp()
    {
        super.onSubmitLevelUp();
    }


    @Override
    public void onPay()
    {
        super.onPay();
        PayData mPayData = new PayData();
        // The amount becomes a String by concatenation, e.g. an amount of 6 becomes "6".
        mPayData.amount = ""+role.amount;
        mPayData.goodsName = role.desc;
        mPayData.goodsId = role.goodId;
        mPayData.amount_unit = "CNY";
        mPayData.notify_url = role.callbackUrl;
        mPayData.orderNum = role.cpNp;
        // Still an empty string if no login has succeeded yet.
        mPayData.site_uid = loginId;
        // 区服、角色与透传参数以 JSON 形式放入 ext
        JSONObject object = new JSONObject();
        // A failing put is ignored, so ext then carries only the keys set before it.
        try {
            object.put("server_id", ""+role.serverId);
            object.put("role_id", role.roleId);
            object.put("ext", role.extras);
        } catch (Exception e) {
        }
        // For serverId 3, ext holds server_id as the string "3" alongside role_id and the extras
        // under "ext".
        mPayData.ext = object.toString();
        AwSDK.getInstance().pay(mPayData);
    }

}
