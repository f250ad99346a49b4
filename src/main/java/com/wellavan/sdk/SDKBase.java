/*
 * Abstract base for channel-specific SDK helpers, exposed to the game page as a JavaScript bridge
 * through its @JavascriptInterface methods. InitInfo must run first: it stores the activity and
 * handler and binds Notifier to the SDKMgs singleton, which the login, init and load callbacks
 * then use to send results back to the page. Pay and SubmitInfo parse page data into the shared
 * RoleInfo and then call empty hook methods that subclasses override. The many lifecycle methods
 * are empty or log-only defaults that a subclass can override. Channel settings come from the
 * channel.json asset through getConf.
 */
package com.wellavan.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.wellavan.plugs.JsInterface;
import com.wellavan.plugs.RoleInfo;
import com.wellavan.tools.FileUtil;
import com.wellavan.tools.Logger;
import com.wellavan.tools.NetworkUtils;
import com.wellavan.tools.PlatformUtil;
import com.wellavan.tools.WebUtil;
import com.wellavan.x5yx.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK接口的基类，进行了大部分接口功能的实现
 * 具体的SDK辅助类可以从此类继承
 *
 * @see com.wellavan.sdk.SDKFactory
 */
public abstract class SDKBase implements JsInterface {

    /**
     * Called with no arguments by SDKMgs.LoadOver when an earlier initFailed set the wait flag and
     * the SDK is still not initialised, so an implementation may run more than once.
     */
    public abstract void InitSDK();

    public abstract boolean HasExit();

    public abstract void Login();

    public abstract void Logout();

    public boolean InitApplication(Application context) {
        return true;
    }

    public boolean HasSplash() {
        return false;
    }

    public boolean HasSDKSplash() {
        return false;
    }

    public String GetSDKSplashImgName() {
        return null;
    }

    public String GetSDKSplashLayout() {
        return null;
    }

    /**
     * Cached by GetUrl after the first successful read of channel.json; it is public, so a value
     * set here skips the asset read.
     */
    public String gameUrl;

    protected Activity activity;

    protected Handler handler;

    /**
     * Null until InitInfo runs, so loginSuccess before InitInfo throws a NullPointerException.
     */
    protected SDKMgs Notifier;
    /**
     * Shared state: Pay and SubmitInfo fill it from page data before calling the hooks, so
     * overriding hooks read the current values from here.
     */
    protected RoleInfo role = new RoleInfo();

    /**
     * Sends a doInit message with succ true, or queues it while the page is not ready, and marks
     * SDKMgs as initialised.
     */
    public void initSuccess() {
        SDKMgs.GetIns().DoInit();
    }

    /**
     * Sends no failure message; it only sets the wait flag so that SDKMgs.LoadOver calls InitSDK
     * again once the page has loaded.
     */
    public void initFailed() {
        SDKMgs.GetIns().WaitInit();
    }

    /**
     * The activity must be a BaseActivity, or the cast throws ClassCastException before any login
     * message is built.
     */
    public void loginSuccess(String openId, String openToken, String token) {
        ((BaseActivity)activity).onLoginSuccess();
        // The keys become the fields of the doLogin "data" object, with the three arguments stored
        // in order under uid, username and access_token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", openId);
        map.put("username", openToken);
        map.put("access_token", token);
        Notifier.DoLogin(true, map);
    }

    public int getSplashImageId() {
        return 0;
    }

    /**
     * Reads the whole asset into one buffer sized by available(). A missing file or invalid JSON
     * returns an empty object, so a later getString on it throws JSONException.
     */
    public JSONObject getConf() {
        JSONObject obj;
        try (InputStream manifest = activity.getAssets().open("channel.json")) {
            int size = manifest.available();
            byte[] buffer = new byte[size];
            manifest.read(buffer);
            String str = new String(buffer, "UTF-8");
            obj = new JSONObject(str);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            obj = new JSONObject();
        }
        return obj;
    }

    public void reload() {
        ((BaseActivity)activity).reload();
    }

    /**
     * Must run before any method that uses activity or Notifier. PlatformUtil.Init is also needed
     * by the Get* bridge methods that delegate to PlatformUtil.
     */
    public void InitInfo(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        PlatformUtil.Init(activity);
        Notifier = SDKMgs.GetIns();
    }

    public void getPermission() {
        ((BaseActivity)activity).checkPermission();
    }

    /**
     * Lazy lookup. If channel.json has no "gameUrl" key, "" is returned and nothing is cached, so
     * each later call reads the asset again.
     */
    public String GetUrl() {
        if (gameUrl == null) {
            try {
                gameUrl = getConf().getString("gameUrl");
            }
            catch (Exception e) {
                return "";
            }
        }
        return gameUrl;
    }

    @JavascriptInterface
    public JSONObject Pay(String data) {
        // The parsed result is returned to the caller only after onPay has run, so a subclass sees
        // the updated role first.
        JSONObject json = role.SetPayUser(data);
        onPay();
        return  json;
    }

    /**
     * role.subType must be non-null after SetSubUser, or equals throws. Each type accepts a word
     * or a digit ("login"/"2", "create"/"1", "lvUp"/"3"); "pay" has no digit form. The values are
     * distinct, so at most one hook runs per call.
     */
    @JavascriptInterface
    public void SubmitInfo (String data) {
        role.SetSubUser(data);
        if (role.subType.equals("login") || role.subType.equals("2")) {
            onSubmitLogin();
        }
        if (role.subType.equals("create") || role.subType.equals("1")) {
            onSubmitCreateRole();
        }
        if (role.subType.equals("lvUp") || role.subType.equals("3")) {
            onSubmitLevelUp();
        }
        if (role.subType.equals("pay")) {
            onPayOver();
        }
    }

    @JavascriptInterface
    public void Exit() {
        // "继续游戏" only closes the dialog. "退出游戏" finishes the activity and then ends the process
        // with status 0.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("提示").setMessage("是否退出游戏?");
        dialog.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
                System.exit(0);
            }
        });
        dialog.show();
    }

    @JavascriptInterface
    public void ExitGame() {
        // Ends the process at once, with no dialog and without finishing the activity.
        System.exit(0);
    }

    /**
     * Empty hooks for subclasses. They run from Pay and SubmitInfo after role has been updated.
     */
    public void onPay() {}

    public void onSubmitLevelUp() {}

    public void onPayOver() {}

    public void onSubmitLogin() {}

    public void onSubmitCreateRole() {}

    public void AppAttachBaseContext(Application context, Context base) {}

    public void AppOnConfigurationChanged(Application context, Configuration config) {}

    public void AppOnTerminate(Application context) {}

    /**
     * Lifecycle forwards from the host activity and application; the defaults only log or do
     * nothing.
     */
    public void onPause() { Logger.e("触发了onPause");}

    public void onResume() { Logger.e("触发了onResume");}

    public void onResumeX5() { Logger.e("触发了onResumeX5");}

    public void onPauseX5() { Logger.e("触发了onPauseX5");}

    public void onStart() {}

    public void onStop() {}

    public void onRestart() { Logger.e("触发了onRestart");}

    public void onDestroy() {}

    public void onBackPressed() {}

    /**
     * Returning false reports the key as not handled, so default key processing continues.
     */
    public boolean onKeyDown(int keyCode, KeyEvent ev) { return false;}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onAttachedToWindow() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onCreate(Bundle savedInstanceState) {}

    public void attachBaseContext(Context newBase) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    @JavascriptInterface
    public String GetAppName() {
        return PlatformUtil.GetAppName();
    }

    @JavascriptInterface
    public String GetAppVersionName() {
        return PlatformUtil.GetAppVersionName();
    }

    @JavascriptInterface
    public int GetAppVersionCode() {
        return PlatformUtil.GetAppVersionCode();
    }

    @JavascriptInterface
    public String GetNetworkType() {
        return NetworkUtils.GetNetworkType(activity);
    }

    @JavascriptInterface
    public String GetDeviceId() {
        return PlatformUtil.GetDeviceId();
    }

    @JavascriptInterface
    public String GetAppPackageName() {
        return PlatformUtil.GetPackageName();
    }

    @JavascriptInterface
    public boolean HasFile(String path) {
        return FileUtil.HasFile(path);
    }

    @JavascriptInterface
    public String GetFilePath(String fileName) {
        return FileUtil.GetFilePath(fileName);
    }

    @JavascriptInterface
    public void Log(String msg) {
        Logger.e(msg);
    }

    /**
     * These page-called overloads that take a string are no-ops and do not delegate to the
     * abstract no-argument InitSDK, Login and Logout.
     */
    @JavascriptInterface
    public void InitSDK(String json) {}

    @JavascriptInterface
    public void LoadOver() { SDKMgs.GetIns().LoadOver(); }

    @JavascriptInterface
    public String GetSDKVersionName() { return null; }

    @JavascriptInterface
    public int GetSDKVersionCode() { return  0; }

    @JavascriptInterface
    public void Login(String json) {}

    @JavascriptInterface
    public void SwitchUser() {}

    @JavascriptInterface
    public void Share(String data) {}

    @JavascriptInterface
    public void Logout(String json) {}

    @JavascriptInterface
    public boolean IsBindPhone() { return false; }

    @JavascriptInterface
    public void BindPhone(String json) {}

    @JavascriptInterface
    public boolean IsAuthName() { return false; }

    @JavascriptInterface
    public void AuthName(String data) {}

    @JavascriptInterface
    public void UserCenter() {}

    @JavascriptInterface
    public void ServiceCenter() {}

    @JavascriptInterface
    public void GamePoint(String json) {}

    @JavascriptInterface
    public void SetURL(String url) {
        // Page and cache control delegate entirely to WebUtil.
        WebUtil.SetURL(url);
    }

    @JavascriptInterface
    public void CleanCache() {
        WebUtil.CleanCache();
    }

    @JavascriptInterface
    public String GetAppId() {
        // Channel identifiers default to null. A subclass overrides these to supply its own
        // values.
        return null;
    }

    @JavascriptInterface
    public String GetAppKey() {
        return null;
    }

    @JavascriptInterface
    public String GetChannelId() {
        return null;
    }

    @JavascriptInterface
    public String GetChannelVersion() {
        return null;
    }

    @JavascriptInterface
    public String GetCmbiChannelId() {
        return null;
    }

    @JavascriptInterface
    public String GetMetaData(String key) { return  PlatformUtil.GetMetaData(key);}

    @JavascriptInterface
    public String GetAppSecret() { return  null; }

    /**
     * Returns an empty string rather than null by default.
     */
    @JavascriptInterface
    public String GetIP() { return  "";}

}
