/*
 * Application entry point that hands each lifecycle step to a GameApplication wrapping this
 * instance. In onCreate it also initialises AwSDK, after GameApplication's own onCreate.
 */
package com.wellavan.single;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wellavan.x5yx.GameApplication;
import com.jxywl.sdk.AwSDK;

public class MyApplication extends Application {
    GameApplication x5App;
    public MyApplication(){
        // Built in the constructor so the field is already set when the framework calls
        // attachBaseContext, which comes before onCreate.
        x5App = new GameApplication(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        x5App.onCreate();
        AwSDK.getInstance().initApplication(this);
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        x5App.attachBaseContext(base);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        x5App.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        x5App.onTerminate();
    }

}
