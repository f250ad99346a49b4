/*
 * Hosts the game page in an X5 WebView. onCreate sets window flags, helper singletons and TBS
 * settings, then calls initSDK either at once or after a two-second splash image. initSDK inflates
 * the main layout and attaches the WebView clients, and if no permissions are pending, LoadURL
 * loads the SDK's URL with a timestamp parameter, hands the view to SDKMgs and calls the SDK's
 * InitSDK. Native code reaches the page through sendJS, and most lifecycle callbacks are forwarded
 * to SDKFactory.GetSDK(). Permission results shrink unauthorizedPermissions and start LoadURL once
 * it empties.
 */
package com.wellavan.x5yx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.wellavan.sdk.SDKFactory;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.tools.DeviceInfo;
import com.wellavan.tools.FileUtil;
import com.wellavan.tools.Logger;
import com.wellavan.tools.NetworkUtils;
import com.wellavan.tools.NotchUtil;
import com.wellavan.tools.OaidHelper;
import com.wellavan.tools.ResUtil;
import com.wellavan.tools.WebUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also receives the OAID as an OaidHelper.AppIdsUpdater, and is the click listener for the login
 * and wait images.
 */
public class BaseActivity extends Activity  implements OaidHelper.AppIdsUpdater, View.OnClickListener
{

    public ImageView imgLogin;
    public ImageView imgWaitNet;
    public X5WebView mX5WebView;
    public static BaseActivity main;

    /**
     * Permissions still awaited; while the list is non-empty, initSDK skips LoadURL and
     * onRequestPermissionsResult loads the page once it empties.
     */
    List<String> unauthorizedPermissions = new ArrayList();
    protected int premissionRequestCode = 100;

    /**
     * Shows a loading message by calling the page's _startLoading function with str.
     */
    public void changeShow(String str)
    {
        sendJS("_startLoading",str);
    }

    public void sendJS(String f, String msg) {
        // msg is placed between double quotes as is, so it must not contain a quote or backslash;
        // f goes into the format string, so it must not contain a percent sign. Example: f
        // _startLoading with msg "ok" yields javascript:_startLoading("ok").
        final String temp = String.format("javascript:"+f+"(\"%s\")",msg);
        // loadUrl is posted to the UI thread so sendJS can be called from any thread; mX5WebView
        // must already exist, meaning initSDK has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mX5WebView.loadUrl(temp);
            }
        });
    }
    public void addLoginListener()
    {
        // Makes the login image visible and routes its taps to onClick.
        imgLogin = findViewById(R.id.loginImage);
        imgLogin.setVisibility(View.VISIBLE);
        imgLogin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Two separate checks rather than else-if; each view id is matched on its own.
        if (v.getId() == R.id.loginImage)
        {
            changeShow("验证账号...");
            SDKFactory.GetSDK().Login();
        }
        // A tap on the wait image while still offline does nothing and leaves the image shown.
        if (v.getId() == R.id.waitImage && NetworkUtils.IsNetWorkAvailable(this))
        {
            imgWaitNet.setVisibility(View.INVISIBLE);
            reload();
            mX5WebView.setJavascript();
        }
    }

    public void onLoginSuccess()
    {
        // imgLogin is set only by addLoginListener, so this does nothing if that was never called.
        if (imgLogin == null)return;
        imgLogin.setVisibility(View.INVISIBLE);
    }
    public void showWaitNetwork()
    {
        // Assigns imgWaitNet, which onClick then uses; taps on the wait image arrive only after
        // this registers the listener.
        imgWaitNet = findViewById(R.id.waitImage);
        imgWaitNet.setVisibility(View.VISIBLE);
        imgWaitNet.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any setContentView, which happens later in this method or in initSDK.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ResUtil.init(this);
        WebUtil.Init(this);
        FileUtil.Init(this);
        // The helpers and the SDK receive the activity and a main-looper Handler before the SDK's
        // onCreate and before any layout is set.
        SDKFactory.GetSDK().InitInfo(this,new Handler(Looper.getMainLooper()));
        fullScreen();
        hideFullScreenLine();
        SDKFactory.GetSDK().onCreate(savedInstanceState);
        Window win = getWindow();
        win.setFormat(PixelFormat.TRANSLUCENT);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        HashMap<String, Object> map = new HashMap();
        map.put("use_private_classloader", true);//优化加速
        map.put("use_speedy_classloader", true);//优化加速
        map.put("use_dexloader_service", true);//优化加速
        // The settings are applied before initSDK creates any X5WebView.
        QbSdk.initTbsSettings(map);
        // This activity is passed as the updater, so the OAID comes back through OnIdsAvalid.
        OaidHelper oaidHelper = new OaidHelper(this,this);
        // Without a splash, the main layout loads at once and onCreate returns here.
        if (!SDKFactory.GetSDK().HasSplash())
        {
            initSDK();
            return;
        }
        int id = SDKFactory.GetSDK().getSplashImageId();
        setContentView(ResUtil.getLayout("fjwl_activity_splash"));
        ImageView iv = findViewById(ResUtil.getId("welcomeImage"));
        // A splash id of 0 keeps the layout's own welcomeImage drawable.
        if (id != 0){
            iv.setImageDrawable(this.getDrawable(id));
        }
        // Fades the splash image in from alpha 0.1 to 1.0.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.10f, 1.0f);
        iv.startAnimation(alphaAnimation);

        Handler action = new Handler();
        // The Handler is created on the main thread, so initSDK runs there 2000 ms later.
        action.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is destroyed, so no WebView is made after onDestroy.
                if (!isDestroyed())
                    initSDK();
            }
        },2000);
    }

    protected void hideFullScreenLine()
    {
        // Sticky immersive mode with status and navigation bars hidden; the layout flags let
        // content occupy the space the bars would take.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags on every focus gain, since they can be cleared while the window is
        // not focused.
        if(hasFocus)
            hideFullScreenLine();
    }

    /**
     * Empty override, so any orientation request made through this method is dropped.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation)
    {
    }
    private void initSDK(){
        {
            // Replaces the splash layout if one was shown.
            setContentView(ResUtil.getLayout("fjwl_activity_main"));
            mX5WebView = findViewById(ResUtil.getId("mainX5WebView"));
            // Kernel logging happens only in debug builds; a null X5 extension is logged as the
            // system kernel in use.
            if (GameApplication.isInDebug(this.getApplicationContext())) {
                if(mX5WebView.getX5WebViewExtension() != null)
                {
                    Logger.e("使用X5内核");
                }
                else
                {
                    Logger.e("使用系统内核");
                }
            }
            mX5WebView.setWebViewClient(webViewClient);
            mX5WebView.setWebChromeClient(webChromeClient);
            // Loading waits until no permissions are pending; otherwise onRequestPermissionsResult
            // starts it.
            if (unauthorizedPermissions.size() <= 0)
            {
                LoadURL();
            }
        }

    }
    protected String[] GetPermissions()
    {
        return new String[]{

        };
    }
    public void checkPermission() {
    }
    /**
     * Reloads with a fresh v parameter but, unlike LoadURL, does not hand the view to SDKMgs again
     * or call InitSDK.
     */
    public void reload()
    {
        String url = SDKFactory.GetSDK().GetUrl();
        // Appends & if the URL already has a query, else ?; e.g. page?a=1 at millisecond 12345
        // becomes page?a=1&v=12345, a new value on each load.
        if (url.indexOf("?") > -1)
            url += "&v=";
        else
            url += "?v=";
        url += System.currentTimeMillis();
        mX5WebView.loadUrl(url);
    }
    public void LoadURL()
    {
        String url = SDKFactory.GetSDK().GetUrl();
        if (url.indexOf("?") > -1)
            url += "&v=";
        else
            url += "?v=";
       url += System.currentTimeMillis();
        Logger.e("X5 WebView inited!");
        // SDKMgs receives the view before the first loadUrl on it.
        SDKMgs.GetIns().Init(mX5WebView,this);
        mX5WebView.loadUrl(url);
        // The load is still attempted offline; the wait image then lets the user retry with a
        // reload.
        if (!NetworkUtils.IsNetWorkAvailable(this))
        {
            showWaitNetwork();
        }
        // The SDK is initialised last, after the page load has begun.
        SDKFactory.GetSDK().InitSDK();
    }
    /**
     * Shows page alerts as native dialogs and writes console messages to the log.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            /**
             * 用原生对话框显示网页的 window alert
             */
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming releases the page's alert() call, which stays blocked until a
                    // result is given.
                    result.confirm();
                }
            });
            // Not cancelable, so the dialog closes only through OK, which always confirms.
            builder.setCancelable(false);
            builder.create().show();
            // true means the alert was handled here and the WebView shows no dialog of its own.
            return true;
        }
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("[chromium]", consoleMessage.message() + "(" + consoleMessage.sourceId() + "," + consoleMessage.lineNumber() + ")");
            // true marks the message consumed after logging it under the [chromium] tag.
            return true;
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKFactory.GetSDK().onRestart();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            /**
             * 在当前WebView中加载url，返回true表示已处理
             */
            webView.loadUrl(url);
            // Every navigation is loaded in this same WebView; returning true keeps the default
            // handling from running.
            return true;
        }
        /**
         *  拦截内容请求，能由本地提供的资源直接返回
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebUtil may supply a response for the URL; null falls back to the normal load.
            WebResourceResponse response = WebUtil.CreateResponse(url);
            if (response == null) {
                return super.shouldInterceptRequest(view, url);
            }
            return response;
        }
        // The request-object overloads pass straight to the superclass without consulting WebUtil.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest, Bundle bundle) {
            return super.shouldInterceptRequest(view, webResourceRequest, bundle);
        }
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        SDKFactory.GetSDK().onResume();
        // mX5WebView is null until initSDK runs, e.g. during the splash delay.
        if (mX5WebView != null) {
            mX5WebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKFactory.GetSDK().onDestroy();
        if (mX5WebView != null) {
            // The view is destroyed after super.onDestroy and after the SDK's onDestroy.
            mX5WebView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the SDK object; super.onBackPressed is not called here.
        SDKFactory.GetSDK().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit runs only when the SDK reports it has one; the key event still reaches super
        // afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (SDKFactory.GetSDK().HasExit())
            {
                SDKFactory.GetSDK().Exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKFactory.GetSDK().onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        SDKFactory.GetSDK().onStop();

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKFactory.GetSDK().onConfigurationChanged(newConfig);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKFactory.GetSDK().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKFactory.GetSDK().onRequestPermissionsResult(requestCode,permissions,grantResults);
        // A permission is removed for each entry in the result, whatever grantResults says; once
        // the list is empty, the page loads.
        if (unauthorizedPermissions.size() > 0)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                int index = unauthorizedPermissions.indexOf(permissions[i]);
                if (index != -1)
                {
                    unauthorizedPermissions.remove(index);
                }
            }
            if (unauthorizedPermissions.size() <= 0)
            {
                LoadURL();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKFactory.GetSDK().onNewIntent(intent);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        SDKFactory.GetSDK().attachBaseContext(newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKFactory.GetSDK().onStart();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SDKFactory.GetSDK().onAttachedToWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKFactory.GetSDK().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKFactory.GetSDK().onRestoreInstanceState(savedInstanceState);
    }

    /**
     *  隐藏状态栏
     */

    private void fullScreen(){
        // Logs screen metrics, records notch details in DeviceInfo, and from Android P lets
        // content extend into the short-edge cutout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //宽度,单位像素
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The ratio is height over width, e.g. 1080×2340 logs 2.1666667.
        Logger.e("=====================","width="+width+",height="+height+";手机分辨率比例:"+(float)height/width + "; " + android.os.Build.VERSION.SDK_INT);
        boolean hasNotch = NotchUtil.hasNotchScreen(this);
        // Cutout size and screen dimensions are stored only when a notch is found; otherwise
        // DeviceInfo keeps its existing values.
        if (!hasNotch)
        {
            Logger.e("=====================不是刘海屏");
        }
        else
        {
            DeviceInfo.getInstance().isCutout = true;
            DeviceInfo.getInstance().cutoutSize = NotchUtil.getNotchSize(this);
            DeviceInfo.getInstance().screenSizeH = height;
            DeviceInfo.getInstance().screenSizeW = width;
            Logger.e("=====================是刘海屏；"+DeviceInfo.getInstance().cutoutSize );
        }
        try
        {
            // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                Window window = getWindow();

                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN);

                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

                WindowManager.LayoutParams lp = window.getAttributes();

                lp.layoutInDisplayCutoutMode =WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏系统自带的底部虚拟按键
     * @param context
     */
    public static void hideNavKey(Context context) {
        // From API 12 to 18 only the hide flag is set; from 19 the sticky flag also lets the bar
        // reappear briefly on a swipe and hide again; below 12 nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  //系统版本介于12-18之间
            // context must be an Activity, or the cast throws.
            View v = ((Activity) context).getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //系统版本大于等于19
            //for new api versions.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void OnIdsAvalid(String oaid) {
        // Stores the OAID on DeviceInfo's shared instance, where other code can read it.
        DeviceInfo.getInstance().oaid = oaid;
        Logger.e("idSupplier.getOAID()",oaid);
    }
}
