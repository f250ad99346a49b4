/*
 * Checks that starting offline shows the retry image, that a click while still offline changes
 * nothing, and that a click once Wi-Fi is connected hides it and reloads the game with a new
 * version.
 */
package com.wellavan.single;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.wellavan.x5yx.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class OfflineTest extends AppTest {

    /**
     * Sets the active network that ConnectivityManager reports to the app; null means no network
     * at all.
     */
    static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    static NetworkInfo wifi() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void retryImageReloadsOnlyOnceTheNetworkIsBack() throws Exception {
        setNetwork(null);
        launch();
        assertEquals("NONE", page().GetNetworkType());
        ImageView retry = activity.findViewById(R.id.waitImage);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Launch loaded the game once even offline, and the offline click added no load.
        assertEquals(1, loaded().size());

        setNetwork(wifi());
        // Lets the version number differ between the two loads.
        Thread.sleep(5);
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(2, loaded().size());
        String first = loaded().get(0);
        String again = loaded().get(1);
        // Same game url before ?v= and a different version after it.
        assertEquals(first.substring(0, first.indexOf("?v=")), again.substring(0, again.indexOf("?v=")));
        assertNotEquals(first, again);
    }
}
