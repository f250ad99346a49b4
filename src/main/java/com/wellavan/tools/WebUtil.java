package com.wellavan.tools;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 页面资源：基地址下已存在于本地目录的文件直接由本地提供
 */
public class WebUtil {

    private static Context context;

    private static String baseUrl;

    public static void Init(Context context) {
        WebUtil.context = context;
    }

    public static void SetURL(String url) {
        baseUrl = url;
    }

    /**
     * @return a response reading the local file for a url under the base url, or null when the
     * url is outside it or the file is not there, so that the request goes to the network
     */
    public static WebResourceResponse CreateResponse(String url) {
        if (baseUrl == null || !url.startsWith(baseUrl)) {
            return null;
        }
        String path = url.substring(baseUrl.length());
        int query = path.indexOf('?');
        if (query > -1) {
            path = path.substring(0, query);
        }
        if (!FileUtil.HasFile(path)) {
            return null;
        }
        try {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            return new WebResourceResponse(mime, null, new FileInputStream(FileUtil.GetFilePath(path)));
        } catch (IOException e) {
            Logger.e("WebUtil", path + ": " + e.getMessage());
            return null;
        }
    }

    public static void CleanCache() {
        QbSdk.clearAllWebViewCache(context, true);
    }
}
