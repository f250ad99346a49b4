package com.wellavan.tools;

import android.content.Context;

import java.io.File;

/**
 * 应用本地文件目录，存放可直接提供给页面的资源
 */
public class FileUtil {

    private static File dir;

    public static void Init(Context context) {
        dir = context.getFilesDir();
    }

    /**
     * @return the path of fileName inside the app's local folder
     */
    public static String GetFilePath(String fileName) {
        return new File(dir, fileName).getPath();
    }

    /**
     * @param path a path inside the app's local folder
     */
    public static boolean HasFile(String path) {
        return new File(GetFilePath(path)).isFile();
    }
}
