/*
 * Static helpers for app and storage information. Init stores an Activity that the app-info and
 * meta-data lookups use. The Get* app-info methods re-read package name, version and label from
 * PackageManager on every call. GetMetaData reads manifest meta-data with a fallback, and the
 * storage methods measure free space with StatFs. Before Init, activity is null, so those lookups
 * land in their catch blocks: the Get* methods return null or 0, and the meta-data methods return
 * their defaults.
 */
package com.wellavan.tools;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 系统信息
 *
 */
public class PlatformUtil {
    /**
     * Holds the last Activity passed to Init; shared by every package and meta-data lookup.
     */
    static Activity activity;
    static String _appPackageName;
    static String _deviceId;
    static String _versionName;
    static String _appName;

    static int _versionCode;

    public static void Init(Activity activity) {
        PlatformUtil.activity = activity;
    }


    /**
     * Refills the cached fields on each call; an exception partway through leaves the remaining
     * fields at their previous values.
     */
    private static void InitInfo() {
        try {
            _appPackageName = activity.getPackageName();
            PackageManager pm = activity.getPackageManager();
            _versionName = pm.getPackageInfo(_appPackageName, 0).versionName;
            _versionCode = pm.getPackageInfo(_appPackageName, 0).versionCode;

            PackageInfo packageInfo = pm.getPackageInfo(_appPackageName, 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws, and _appName keeps its previous value.
            _appName = activity.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            Logger.e("PlatformUtil  Init Error" ,e.getMessage());
        }
    }

    /**
     *
     * @return 获取app应用name
     */
    public static String GetAppName() {
        InitInfo();
        return _appName;
    }

    /**
     *
     * @return 获取app应用包名
     */
    public static String GetPackageName() {
        InitInfo();

        return _appPackageName;
    }

    /**
     *
     * @return 获取app应用版本
     */
    public static String GetAppVersionName() {
        InitInfo();

        return _versionName;
    }

    /**
     *
     * @return 获取app应用号(版本号)
     */
    public static int GetAppVersionCode() {
        InitInfo();

        return _versionCode;
    }

    public static String GetDeviceId() {
        // Returns a fixed string and reads no device identifier.
        return "000000";
    }

    /**
     * @param key
     *
     * @return 获取AndroidManifest文件meta-data节点
     */
    public static String GetMetaData(String key) {
        // Passes null as the fallback, so a missing key yields null.
        return GetMetaData(key, null);
    }

    /**
     * @param key,defaultValue
     *
     * @return 获取AndroidManifest文件meta-data节点
     */
    public static String GetMetaData(String key, String defaultValue) {
        String string = defaultValue;
        try {
            // A null metaData bundle or an absent key makes the chained call throw; the catch then
            // leaves string at defaultValue. Any value type goes through toString, e.g. an integer
            // 5 comes back as "5".
            string = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            Logger.e("error string:" + e.getMessage());
        }

        return string;
    }

    /**
     * @param key
     *
     * @return 获取AndroidManifest文件meta-data节点
     */
    public static int GetMetaDataInt(String key) {
        return GetMetaDataInt(key, 0);
    }

    /**
     * @param key,defaultValue
     *
     * @return 获取AndroidManifest文件meta-data节点
     */
    public static int GetMetaDataInt(String key, int defaultValue) {
        try {
            // getInt returns defaultValue for an absent key or a value of another type; a null
            // metaData bundle throws and is caught, which also returns defaultValue.
            return activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key, defaultValue);
        } catch (Exception e) {
            Logger.e("error:" + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 判断手机是否拥有Sd卡
     */
    public static boolean hasSDCard() {
        // True when storage is mounted or when it is not removable, so built-in storage counts
        // even if its state is not MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得SD卡可用空间
     *
     * @return 可用字节数
     */
    public static long readSDCard() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            android.os.StatFs sf = new android.os.StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            Logger.d("block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024 + "KB");
            // Free bytes are block size times available blocks, e.g. 4096 × 262144 = 1073741824,
            // exactly 1 GiB.
            final long availSize = blockSize * availCount;
            Logger.d("可用的block数目：:" + availCount + ",剩余空间:" + availSize / 1024 + "KB");
            return availSize;
        }
        // 0 when the check fails, which isFull then reports as full.
        return 0;
    }

    public static boolean isFull() {
        long curSize = PlatformUtil.readSDCard();
        // The threshold is 1024³ = 1073741824 bytes and still fits in an int; exactly that much
        // free space counts as not full.
        if (curSize < 1024 * 1024 * 1024) {//小于1G
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only logs total and free size of the system partition; it returns nothing.
     */
    public static void readSystem() {
        android.os.StatFs sf = new android.os.StatFs(Environment.getRootDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        Logger.d("block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024 + "KB");
        Logger.d("可用的block数目：:" + availCount + ",可用大小:" + availCount * blockSize / 1024 + "KB");
    }
}
