/*
 * Extends the game's MainActivity and forwards each lifecycle callback, focus change, new intent
 * and activity result to AwSDK. Every forward comes after the superclass call and passes this
 * activity wherever AwSDK takes one.
 */
package com.wellavan.single;

import android.content.Intent;
import android.os.Bundle;

import com.wellavan.x5yx.MainActivity;
import com.jxywl.sdk.AwSDK;

public class MyActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so AwSDK sees the activity only once the base class has
        // finished creating it.
        AwSDK.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AwSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AwSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AwSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AwSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AwSDK.getInstance().onStop(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AwSDK.getInstance().onDestroy(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the focus flag reaches AwSDK here, not the activity.
        AwSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AwSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, including those the superclass
        // already handled.
        AwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
