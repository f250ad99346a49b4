/*
 * Checks that the WebViewClient answers requests under the base url the page set with files from
 * the app's local folder, and returns null for the rest so they go to the network.
 */
package com.wellavan.single;

import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

public class LocalResourceTest extends AppTest {

    /** Asks the WebViewClient as the system WebView does, with a request. */
    private WebResourceResponse request(final String url) {
        // Builds a minimal GET request where only the url matters, the form in which the system
        // WebView asks.
        return web().getWebViewClient().shouldInterceptRequest(webView(), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void filesUnderTheBaseComeFromTheLocalFolder() throws Exception {
        launch();
        // The base url ends with a slash, so what follows it is a relative path such as
        // js/main.js.
        page().SetURL("http://127.0.0.1:8080/game/");
        // Writes the file where the page's GetFilePath points, which is where the interceptor
        // looks.
        File file = new File(page().GetFilePath("js/main.js"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "var level = 1;".getBytes(StandardCharsets.UTF_8));
        assertTrue(page().HasFile("js/main.js"));

        // The query ?v=3 is cut off before the lookup, so the url still maps to js/main.js.
        WebResourceResponse local = request("http://127.0.0.1:8080/game/js/main.js?v=3");
        assertNotNull(local);
        // The mime type is taken from the js extension.
        assertEquals("text/javascript", local.getMimeType());
        assertEquals("var level = 1;", new String(local.getData().readAllBytes(), StandardCharsets.UTF_8));

        assertFalse(page().HasFile("js/other.js"));
        // Under the base but not in the local folder, so null.
        assertNull(request("http://127.0.0.1:8080/game/js/other.js"));
        // Outside the base, as /game/ is missing, so null even though js/main.js exists locally.
        assertNull(request("http://127.0.0.1:8080/js/main.js"));

        page().CleanCache();
    }
}
