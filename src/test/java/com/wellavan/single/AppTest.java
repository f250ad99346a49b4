package com.wellavan.single;

import android.webkit.WebView;

import com.jxywl.sdk.AwSDK;
import com.jxywl.sdk.bean.LoginResultBean;
import com.wellavan.sdk.SDKBase;
import com.wellavan.sdk.SDKFactory;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.tools.DeviceInfo;
import com.wellavan.x5yx.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches MyActivity as Android would. The page's part is played through the JS object the app
 * registers, the channel SDK's part through the AwSDK stand-in's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingWebView.class)
public abstract class AppTest {

    /** Robolectric's WebView, keeping every url loaded rather than the last alone. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> urls = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    protected ActivityController<MyActivity> controller;
    protected MyActivity activity;

    /** The app's singletons live as long as the test JVM: each test starts as a new process. */
    @Before
    public void newProcess() throws Exception {
        clear(SDKFactory.class, "sdk");
        clear(SDKMgs.class, "ins");
        clear(AwSDK.class, "ins");
        clear(DeviceInfo.class, "ins");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected void launch() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
    }

    protected WebView webView() {
        return (WebView) activity.mX5WebView.getView();
    }

    protected RecordingWebView web() {
        return Shadow.extract(webView());
    }

    /** The page's JS object, as the page calls it. */
    protected SDKBase page() {
        return (SDKBase) web().getJavascriptInterface(X5WebView.JS_NAME);
    }

    protected AwSDK aw() {
        return AwSDK.getInstance();
    }

    /** Every url loaded on the WebView so far, oldest first. */
    protected List<String> loaded() {
        return web().urls;
    }

    /** What the app has sent to the page's FJWLASCallJSMsg, oldest first. */
    protected List<JSONObject> messages() throws JSONException {
        String prefix = "javascript:FJWLASCallJSMsg(";
        List<JSONObject> sent = new ArrayList<>();
        for (String url : loaded()) {
            if (url.startsWith(prefix)) {
                sent.add(new JSONObject(url.substring(prefix.length(), url.length() - 1)));
            }
        }
        return sent;
    }

    protected void loginAs(String account, String token) {
        LoginResultBean.DataBean data = new LoginResultBean.DataBean();
        data.account = account;
        data.token = token;
        aw().loginListener.onLoginSuccess(data);
    }
}
