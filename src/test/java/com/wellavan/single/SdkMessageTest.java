/*
 * Checks that messages for the page are held until the page calls LoadOver, that an init rejected
 * at the privacy prompt is tried again then, and that of several held messages of one type only
 * the latest is sent.
 */
package com.wellavan.single;

import static org.junit.Assert.*;

import com.wellavan.sdk.SDKMgs;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class SdkMessageTest extends AppTest {

    private int initCalls() {
        return Collections.frequency(aw().calls, "init");
    }

    @Test
    public void agreedInitIsHeldUntilThePageIsReady() throws Exception {
        launch();
        aw().privacyListener.onAgree();
        // Agreed before the page was ready, so doInit is held.
        assertTrue(messages().isEmpty());

        page().LoadOver();
        assertEquals(1, messages().size());
        assertEquals("{\"type\":\"doInit\",\"succ\":true}", messages().get(0).toString());
    }

    @Test
    public void rejectedInitIsRetriedWhenThePageIsReady() throws Exception {
        launch();
        aw().privacyListener.onReject();
        // This one init call comes from launch.
        assertEquals(1, initCalls());

        page().LoadOver();
        // LoadOver starts init again after the rejection, still with nothing sent to the page.
        assertEquals(2, initCalls());
        assertTrue(messages().isEmpty());

        aw().privacyListener.onAgree();
        assertEquals("doInit", messages().get(0).getString("type"));
        assertTrue(messages().get(0).getBoolean("succ"));
    }

    @Test
    public void onlyTheLatestOfATypeWaitsForThePage() throws Exception {
        launch();
        SDKMgs.GetIns().DoSwitchUser(true, "sid-1");
        SDKMgs.GetIns().DoSwitchUser(true, "sid-2");
        SDKMgs.GetIns().DoExit();
        assertTrue(messages().isEmpty());

        page().LoadOver();
        List<JSONObject> sent = messages();
        assertEquals(2, sent.size());
        // The held messages may arrive in either order, so each is picked out by its type.
        JSONObject switchUser = sent.get(0).getString("type").equals("doSwitchUser") ? sent.get(0) : sent.get(1);
        JSONObject exit = sent.get(0) == switchUser ? sent.get(1) : sent.get(0);
        assertEquals("sid-2", switchUser.getJSONObject("data").getString("sid"));
        assertEquals("{\"type\":\"doExit\"}", exit.toString());

        // Once the page is ready, a message goes out at once, here as the third.
        SDKMgs.GetIns().DoPay(false, "cancelled");
        assertEquals("{\"type\":\"doPay\",\"succ\":false,\"msg\":\"cancelled\"}", messages().get(2).toString());
    }
}
