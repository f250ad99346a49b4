/*
 * Checks the app facts the page reads through its JS object: name, version, package, network type,
 * device id and manifest meta-data.
 */
package com.wellavan.single;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.junit.Test;

public class PageInfoTest extends AppTest {

    @Test
    public void pageGetsTheAppsInfo() {
        launch();
        assertEquals(activity.getString(com.wellavan.x5yx.R.string.app_name), page().GetAppName());
        assertEquals("1.0", page().GetAppVersionName());
        assertEquals(1, page().GetAppVersionCode());
        assertEquals("com.wellavan.x5yx", page().GetAppPackageName());
        assertTrue(page().GetNetworkType(), page().GetNetworkType().matches("WIFI|MOBILE"));
        assertEquals("000000", page().GetDeviceId());

        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "aw");
        // The meta-data is set after launch, so GetMetaData must read the package record at call
        // time to return it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.wellavan.x5yx")
                .applicationInfo.metaData = metaData;
        assertEquals("aw", page().GetMetaData("CHANNEL"));
        // A missing key gives null rather than an empty string.
        assertNull(page().GetMetaData("ABSENT"));
    }
}
