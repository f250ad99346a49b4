/*
 * Checks that launch loads the channel.json game url with a version parameter, enables JavaScript,
 * registers the shared SDK as the page object and forwards each lifecycle step to the channel SDK
 * in order.
 */
package com.wellavan.single;

import static org.junit.Assert.*;

import com.wellavan.sdk.SDKFactory;
import com.wellavan.x5yx.R;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Pattern;

public class StartTest extends AppTest {

    @Test
    public void launchLoadsTheGameAndHandsLifecycleToTheSdk() throws Exception {
        launch();
        assertSame(activity.mX5WebView, activity.findViewById(R.id.mainX5WebView));
        // Takes the expected game url from the project's channel.json asset.
        String gameUrl = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/channel.json")), "UTF-8"))
                .getString("gameUrl");
        assertEquals(1, loaded().size());
        assertTrue(loaded().get(0), loaded().get(0).matches(Pattern.quote(gameUrl) + "\\?v=\\d+"));
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        assertSame(SDKFactory.GetSDK(), page());

        controller.pause().stop().destroy();
        // init comes before the activity callbacks, and each callback is forwarded once, in order.
        assertEquals(Arrays.asList("init", "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), aw().calls);
    }
}
