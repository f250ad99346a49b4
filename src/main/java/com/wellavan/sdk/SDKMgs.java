/*
 * Singleton message bridge that turns SDK results into JSON messages of the form
 * {"type":...,"succ":...} and delivers them to the page as javascript:FJWLASCallJSMsg(...) calls
 * on the UI thread. Until the page calls LoadOver, messages are held in a map keyed by type, so
 * only the newest of each type survives; LoadOver then flushes them and later messages go straight
 * out. Init must bind the WebView and activity before any message is sent. The class also tracks
 * whether the SDK is initialised and whether a failed init should be retried once the page loads.
 */
package com.wellavan.sdk;

import android.app.Activity;

import com.wellavan.tools.JSONUtil;
import com.wellavan.tools.Logger;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK消息相关功能，主要处理callback相关接口
 */
public class SDKMgs {

    /**
     * SDKMgs 单例实例化
     *
     * @return 返回SDKMgs单例
     */
    public static SDKMgs GetIns() {
        // Lazy creation on the first call; every caller shares the one instance and its queue.
        if (ins == null) {
            ins = new SDKMgs();
        }
        return ins;
    }
    private static SDKMgs ins;

    /**
     * Updated only by DoInit(boolean); LoadOver and checkInit read it.
     */
    private boolean isInit;

    /**
     * Pending messages held before the page is ready, one per type. HashMap order is unspecified,
     * so the flush order is not the order in which they were added.
     */
    private Map<String, String> messages = new HashMap<String, String>();

    /**
     * Set by LoadOver and never reset, so once the page is ready every later message is sent
     * immediately.
     */
    private boolean isJSInit;

    private boolean waitInit;

    private WebView view;

    private Activity activity;

    private boolean initX5 = false;

    /**
     * SDKMgs 绑定WebView与Activity
     *
     * @param view 接收消息的WebView
     * @param act 当前Activity对象
     */
    public void Init(WebView view, Activity act) {
        // Must come before anything reaches Send, which uses both fields.
        this.view = view;
        activity = act;
    }

    /**
     * SDKMgs 获取初始化状态
     *
     * @return 返回初始化状态
     */
    public boolean IsInit() { return isInit; }

    /**
     * SDKMgs 初始化相关方法
     *
     */
    public void DoInit() {
        if (initX5 == false) {
            initX5 = true;
        }
        // Always reports success; failure is signalled through WaitInit instead.
        DoInit(true);
    }

    /**
     * SDKMgs 等待SDK初始化方法
     *
     */
    public void WaitInit() {
        waitInit = true;
    }

    /**
     * SDKMgs 检测SDK初始化状态
     *
     */
    public void checkInit() {
        // Sends doInit again only when init has already succeeded; otherwise nothing is sent.
        if (isInit) {
            DoInit(true);
        }
    }

    /**
     * SDKMgs 初始化结果回调
     *
     * @param success 初始化成功标志
     */
    public void DoInit(boolean success) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doInit");
        JSONUtil.add(json, "succ", success);
        // The message is queued or sent before isInit changes, and DoInit(false) clears an earlier
        // success.
        AddMessage(json);
        isInit = success;
    }

    /**
     * SDKMgs 支付结果回调
     *
     * @param success 操作成功标志
     * @param msg 支付相关消息
     */
    public void DoPay(boolean success, String msg) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doPay");
        JSONUtil.add(json, "succ", success);
        JSONUtil.add(json, "msg", msg);
        AddMessage(json);
    }

    /**
     * SDKMgs 注销SDK方法
     *
     * @param success 操作成功标志
     */
    public void DoLogout(boolean success) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doLogout");
        JSONUtil.add(json, "succ", success);
        AddMessage(json);
    }

    /**
     * SDKMgs 切换用户账号
     *
     * @param success 操作成功标志
     */
    public void DoSwitchUser(boolean success) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doSwitchUser");
        JSONUtil.add(json, "succ", success);
        AddMessage(json);
    }

    /**
     * SDKMgs 切换用户账号
     *
     * @param success 操作成功标志
     * @param sid sessionid
     */
    public void DoSwitchUser(boolean success, String sid) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doSwitchUser");
        JSONUtil.add(json, "succ", success);
        // "data" is added only on success. For example, success with sid "abc" yields
        // {"type":"doSwitchUser","succ":true,"data":{"sid":"abc"}}, while failure yields no data
        // field.
        if (success) {
            JSONObject data = new JSONObject();
            JSONUtil.add(json, "data", data);
            JSONUtil.add(data, "sid", sid);
        }
        AddMessage(json);
    }

    /**
     * SDKMgs 登录事件相关回调
     *
     * @param success 操作成功标志
     * @param sid sessionid
     */
    public void DoLogin(boolean success, String sid) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doLogin");
        JSONUtil.add(json, "succ", success);
        if (success) {
            JSONObject data = new JSONObject();
            JSONUtil.add(json, "data", data);
            JSONUtil.add(data, "sid", sid);
        }
        AddMessage(json);
    }

    /**
     * SDKMgs 登录事件相关回调
     *
     * @param success 操作成功标志
     * @param userInfo 用户信息相关Map
     */
    public void DoLogin(boolean success, HashMap<String, Object> userInfo) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doLogin");
        JSONUtil.add(json, "succ", success);
        // From SDKBase.loginSuccess this yields data with uid, username and access_token.
        if (success) {
            JSONObject data = new JSONObject();
            // userInfo must be non-null when success is true. Each entry becomes a key in "data".
            for (Map.Entry<String, Object> e : userInfo.entrySet()) {
                JSONUtil.add(data, e.getKey(), e.getValue());
            }
            JSONUtil.add(json, "data", data);
        }
        AddMessage(json);
    }

    /**
     * SDKMgs 走SDK退出流程
     *
     */
    public void DoExit() {
        JSONObject json = new JSONObject();
        // Carries no succ field, unlike the other message builders.
        JSONUtil.add(json, "type", "doExit");
        AddMessage(json);
    }

    /**
     * SDKMgs 绑定手机号相关回调
     *
     * @param success 操作成功标志
     */
    public void DoBindPhone(boolean success) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doBindPhone");
        JSONUtil.add(json, "succ", success);
        AddMessage(json);
    }

    /**
     * SDKMgs 认证相关回调
     *
     * @param success 操作成功标志
     */
    public void DoAuth(boolean success) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doAuth");
        JSONUtil.add(json, "succ", success);
        AddMessage(json);
    }

    /**
     * SDKMgs 分享相关回调
     *
     * @param success 操作成功标志
     */
    public void DoShare(boolean success) {
        JSONObject json = new JSONObject();
        JSONUtil.add(json, "type", "doShare");
        JSONUtil.add(json, "succ", success);
        AddMessage(json);
    }


    /**
     * SDKMgs 页面加载相关业务
     *
     */
    public void LoadOver() {
        Logger.e("JS init succ");
        isJSInit = true;
        // Retries initialisation only if an earlier initFailed asked for it and no success has
        // arrived since.
        if (waitInit && !isInit) {
            SDKFactory.GetSDK().InitSDK();
        }
        if (messages.size() < 1) {
            return;
        }
        // All queued messages, at most one per type, are sent and then the map is emptied so they
        // are not sent twice.
        for (String s : messages.values())
        {
            Send(s);
        }
        messages.clear();
    }

    /**
     * SDKMgs 添加消息
     *
     * @param json 回调相关Json对象
     */
    private void AddMessage(JSONObject json) {
        String msg = json.toString();
        if (!isJSInit) {
            try {
                String key = json.getString("type");
                // Before the page is ready, a newer message replaces an older one of the same
                // type: two doLogin messages leave only the second.
                if (messages.get(key) != null)
                {
                    messages.remove(key);
                }
                messages.put(key, msg);
            } catch (JSONException e) {
                // Every builder in this class sets "type", so this is reached only if a message
                // without that key is passed in.
                throw new RuntimeException(e);
            }
            return;
        }
        Send(msg);
    }

    /**
     * SDKMgs 异步发送消息
     *
     * @param msg 回调需要传递的参数
     */
    private void Send(final String msg) {
        Logger.e(msg);
        // WebView calls are made on the UI thread, so delivery is posted there and happens after
        // Send returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The JSON text is inserted unquoted, so the page function receives it as an
                    // object literal. Any exception is logged together with the message, and the
                    // message is dropped.
                    view.loadUrl("javascript:FJWLASCallJSMsg(" + msg + ")");
                }
                catch (Exception e) {
                    Logger.e(msg + e.getMessage());
                }

            }
        });
    }
}
