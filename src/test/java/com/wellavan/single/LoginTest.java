/*
 * Checks three login paths: a page-started login whose account is reported to the page, the native
 * login button that starts the channel login and hides on success, and a logout that reloads the
 * game url with a new version parameter.
 */
package com.wellavan.single;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;

import com.wellavan.x5yx.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.regex.Pattern;

public class LoginTest extends AppTest {

    @Test
    public void pageLoginSendsTheAccountToThePage() throws Exception {
        launch();
        // LoadOver first, so the doLogin message goes to the page at once rather than being held.
        page().LoadOver();
        page().Login();
        assertTrue(aw().calls.contains("startLogin"));

        loginAs("player-7", "token-7");
        JSONObject login = messages().get(0);
        assertEquals("doLogin", login.getString("type"));
        assertTrue(login.getBoolean("succ"));
        JSONObject data = login.getJSONObject("data");
        assertEquals("player-7", data.getString("uid"));
        // The account goes into uid and access_token holds the token, while username stays empty.
        assertEquals("", data.getString("username"));
        assertEquals("token-7", data.getString("access_token"));
    }

    @Test
    public void loginButtonStartsTheSdkLoginAndHidesOnSuccess() {
        launch();
        ImageView button = activity.findViewById(R.id.loginImage);
        // The button stays hidden until addLoginListener makes it visible.
        assertNotEquals(View.VISIBLE, button.getVisibility());
        activity.addLoginListener();
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The click first shows the page's loading text and then starts the channel login.
        assertEquals("javascript:_startLoading(\"验证账号...\")", web().getLastLoadedUrl());
        assertTrue(aw().calls.contains("startLogin"));

        loginAs("player-8", "token-8");
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void logoutReloadsTheGameWithANewVersion() throws Exception {
        launch();
        String first = loaded().get(0);
        String gameUrl = first.substring(0, first.indexOf("?v="));
        // The sleep lets the version number change between the first load and the reload, which
        // assertNotEquals checks.
        Thread.sleep(5);
        aw().loginListener.onLogout(0);
        String reloaded = web().getLastLoadedUrl();
        assertTrue(reloaded, reloaded.matches(Pattern.quote(gameUrl) + "\\?v=\\d+"));
        assertNotEquals(first, reloaded);

        // When the game url already has a query, the version is joined with an ampersand, e.g.
        // ?lang=cn&v=123.
        page().gameUrl = gameUrl + "?lang=cn";
        aw().loginListener.onLogout(0);
        assertTrue(web().getLastLoadedUrl().matches(Pattern.quote(gameUrl) + "\\?lang=cn&v=\\d+"));
    }
}
