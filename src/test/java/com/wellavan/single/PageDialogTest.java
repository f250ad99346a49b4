/*
 * Checks the app's dialogs: the back key opens none, the page's Exit asks before leaving and
 * continuing keeps the activity, a page alert becomes a native dialog whose OK completes the
 * JsResult, and links load in the same WebView.
 */
package com.wellavan.single;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PageDialogTest extends AppTest {

    @Test
    public void exitAsksFirstAndTheBackKeyLeavesItToTheChannel() {
        launch();
        // The back key brings up no dialog of the app's own.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        page().Exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("继续游戏", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button is the continue choice; it closes the dialog without finishing the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the dismissal completes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageAlertIsNativeAndLinksStayInTheWebView() {
        launch();
        final boolean[] confirmed = {false};
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult done) {
                confirmed[0] = done.getResult();
            }
        });
        // onJsAlert returning true tells the WebView that the app shows the alert itself.
        assertTrue(web().getWebChromeClient().onJsAlert(webView(), "http://127.0.0.1/", "hello", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK confirms the JsResult, which reaches the receiver with result true.
        assertTrue(confirmed[0]);

        // True means the app handled the link itself, here by loading it into this WebView, as the
        // next check shows.
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(webView(), "http://127.0.0.1/next.html"));
        assertEquals("http://127.0.0.1/next.html", web().getLastLoadedUrl());
    }
}
