/*
 * Checks that role submits from the page enter the channel game only for login reports, and that
 * each payment carries its own order fields plus the logged-in account and the role.
 */
package com.wellavan.single;

import static org.junit.Assert.*;

import com.jxywl.sdk.bean.PayData;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

public class RoleAndPayTest extends AppTest {

    private int gameEntries() {
        return Collections.frequency(aw().calls, "enterGameMain");
    }

    @Test
    public void onlyALoginSubmitEntersTheGame() {
        launch();
        // A well-formed login submit enters the game once.
        page().SubmitInfo("{\"subType\":\"login\",\"serverId\":1,\"roleId\":\"r1\"}");
        // The JSON is cut off, so parsing fails, subType stays empty and nothing is entered.
        page().SubmitInfo("{\"subType\":\"login\"");
        assertEquals(1, gameEntries());
        // subType 2 counts as a login too, raising the count to 2.
        page().SubmitInfo("{\"subType\":\"2\"}");
        assertEquals(2, gameEntries());

        // None of these other subTypes, words or numbers, enters the game.
        for (String subType : new String[] {"create", "1", "lvUp", "3", "pay"}) {
            page().SubmitInfo("{\"subType\":\"" + subType + "\"}");
        }
        assertEquals(2, gameEntries());
    }

    @Test
    public void payCarriesEachOrderAndTheLoggedInAccount() throws Exception {
        launch();
        loginAs("player-9", "token-9");
        page().Pay("{\"amount\":6,\"desc\":\"60 gems\",\"goodId\":\"g6\",\"callbackUrl\":\"http://127.0.0.1/notify\","
                + "\"cpNp\":\"order-1\",\"extras\":\"e1\",\"serverId\":12,\"roleId\":\"r1\"}");
        PayData first = aw().lastPay;
        assertEquals("6", first.amount);
        assertEquals("60 gems", first.goodsName);
        assertEquals("g6", first.goodsId);
        // The currency is not in the page's JSON; CNY comes from the app.
        assertEquals("CNY", first.amount_unit);
        assertEquals("http://127.0.0.1/notify", first.notify_url);
        assertEquals("order-1", first.orderNum);
        assertEquals("player-9", first.site_uid);
        // Server id, role id and extras are packed into ext as JSON, with the server id as a
        // string.
        assertEquals("{\"server_id\":\"12\",\"role_id\":\"r1\",\"ext\":\"e1\"}", first.ext);

        // This order leaves out serverId and roleId, so the values from the first order are kept.
        page().Pay("{\"amount\":30,\"desc\":\"300 gems\",\"goodId\":\"g30\",\"callbackUrl\":\"http://127.0.0.1/n2\","
                + "\"cpNp\":\"order-2\",\"extras\":\"e2\"}");
        PayData second = aw().lastPay;
        // Each order gets a new PayData rather than a reused one.
        assertNotSame(first, second);
        assertEquals("30", second.amount);
        assertEquals("300 gems", second.goodsName);
        assertEquals("g30", second.goodsId);
        assertEquals("order-2", second.orderNum);
        assertEquals("player-9", second.site_uid);
        JSONObject ext = new JSONObject(second.ext);
        assertEquals("12", ext.getString("server_id"));
        assertEquals("r1", ext.getString("role_id"));
        assertEquals("e2", ext.getString("ext"));
    }
}
