/*
 * STAND-IN for the AwSDK channel SDK (sign-in and billing), which no registry serves. It shows no
 * prompt and reaches no server: it keeps the listeners it is given, so a test plays the SDK's
 * answers through them, and records what it was asked. A payment always answers unpaid.
 */
package com.jxywl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jxywl.sdk.bean.PayData;
import com.jxywl.sdk.callback.AwPrivacyListener;
import com.jxywl.sdk.callback.LoginListener;
import com.jxywl.sdk.callback.PayListener;
import com.jxywl.sdk.callback.UserAuthListener;

import java.util.ArrayList;
import java.util.List;

public class AwSDK {

    private static AwSDK ins;

    public static AwSDK getInstance() {
        if (ins == null) {
            ins = new AwSDK();
        }
        return ins;
    }

    /** The names of the calls made to the SDK, in order. */
    public final List<String> calls = new ArrayList<>();
    public LoginListener loginListener;
    public PayListener payListener;
    public UserAuthListener userAuthListener;
    public AwPrivacyListener privacyListener;
    public PayData lastPay;

    public void setLoginListener(LoginListener listener) { loginListener = listener; }

    public void setPayListener(PayListener listener) { payListener = listener; }

    public void setUserAuthListener(UserAuthListener listener) { userAuthListener = listener; }

    public void init(Activity activity, AwPrivacyListener listener) {
        calls.add("init");
        privacyListener = listener;
    }

    public void startLogin() { calls.add("startLogin"); }

    public void enterGameMain() { calls.add("enterGameMain"); }

    public void pay(PayData payData) {
        calls.add("pay");
        lastPay = payData;
        payListener.onFail(payData.orderNum, "-1", "unpaid: no billing service here", "");
    }

    public void initApplication(Application application) { calls.add("initApplication"); }

    public void onCreate(Activity activity) { calls.add("onCreate"); }

    public void onStart(Activity activity) { calls.add("onStart"); }

    public void onRestart(Activity activity) { calls.add("onRestart"); }

    public void onResume(Activity activity) { calls.add("onResume"); }

    public void onPause(Activity activity) { calls.add("onPause"); }

    public void onStop(Activity activity) { calls.add("onStop"); }

    public void onDestroy(Activity activity) { calls.add("onDestroy"); }

    public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged"); }

    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
}
