package com.wellavan.x5yx;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.wellavan.sdk.SDKFactory;

/**
 * The game's WebView: JavaScript on, and the SDK registered as the page's JS object.
 */
public class X5WebView extends WebView {

    /**
     * The name the page calls the SDK by, e.g. FJWLAS.LoadOver().
     */
    public static final String JS_NAME = "FJWLAS";

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setJavascript();
    }

    public void setJavascript() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(SDKFactory.GetSDK(), JS_NAME);
    }
}
