/*
 * Forwards the Application's create, base-context attach, configuration-change and terminate
 * callbacks to the shared SDK, each with the Application given at construction, and tells whether
 * the installed build is debuggable.
 */
package com.wellavan.x5yx;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.wellavan.sdk.SDKFactory;

/**
 * Made with the Application, which hands its lifecycle on to here and so to the SDK.
 */
public class GameApplication {

    private final Application application;

    public GameApplication(Application application) {
        this.application = application;
    }

    public void onCreate() {
        // GetSDK creates the SDK on first use, so whichever forwarded callback runs first is the
        // one that creates it.
        SDKFactory.GetSDK().InitApplication(application);
    }

    public void attachBaseContext(Context base) {
        SDKFactory.GetSDK().AppAttachBaseContext(application, base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SDKFactory.GetSDK().AppOnConfigurationChanged(application, newConfig);
    }

    public void onTerminate() {
        SDKFactory.GetSDK().AppOnTerminate(application);
    }

    public static boolean isInDebug(Context context) {
        // Reads the debuggable flag from the installed application info, so it follows the
        // manifest of the running build.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
