/*
 * Checks that launching the activity stores the device OAID and the screen cutout in DeviceInfo,
 * and that PlatformUtil's storage helpers read card state and available space from Environment and
 * StatFs.
 */
package com.wellavan.single;

import static org.junit.Assert.*;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Environment;
import android.view.DisplayCutout;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.wellavan.tools.DeviceInfo;
import com.wellavan.tools.PlatformUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class DeviceTest extends AppTest {

    @Test
    public void startReadsTheOaidAndTheCutout() {
        launch();
        // A one-element array lets the anonymous listener pass the identifier back out.
        final String[] serviceId = {null};
        // Asks the identifier SDK directly for the OAID, to compare with what the launch stored.
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                serviceId[0] = supplier.getOAID();
            }
        });
        assertEquals(serviceId[0], DeviceInfo.getInstance().oaid);
        assertFalse(DeviceInfo.getInstance().isCutout);
        // With no cutout the first launch leaves the screen width at 0; the second launch, with a
        // cutout, fills both sizes.
        assertEquals(0, DeviceInfo.getInstance().screenSizeW);

        ShadowDisplay display = Shadow.extract(ShadowDisplay.getDefaultDisplay());
        // A cutout 80 pixels tall at the top, bounded from x 400 to 680, so the largest safe inset
        // and the expected size are 80.
        display.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        // Launches again so the start code reads the cutout now set on the display, into the same
        // DeviceInfo instance.
        launch();
        assertTrue(DeviceInfo.getInstance().isCutout);
        assertEquals(80, DeviceInfo.getInstance().cutoutSize);
        assertTrue(DeviceInfo.getInstance().screenSizeW > 0);
        assertTrue(DeviceInfo.getInstance().screenSizeH > 0);
    }

    @Test
    public void storageHelpersAgree() {
        // 1000000 blocks with 100 free and available; readSDCard is expected to give available
        // blocks times block size, and isFull to be true at this level.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 100, 100);
        assertTrue(PlatformUtil.hasSDCard());
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, PlatformUtil.readSDCard());
        assertTrue(PlatformUtil.isFull());

        // With 500000 available blocks isFull turns false, so its limit lies between the two
        // amounts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        assertEquals(500000L * ShadowStatFs.BLOCK_SIZE, PlatformUtil.readSDCard());
        assertFalse(PlatformUtil.isFull());

        // Once the card is removed, hasSDCard is false, readSDCard gives 0 and isFull treats that
        // as full.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        assertFalse(PlatformUtil.hasSDCard());
        assertEquals(0, PlatformUtil.readSDCard());
        assertTrue(PlatformUtil.isFull());
    }
}
