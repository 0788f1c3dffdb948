/*
 * Shared static state for an app update: the update endpoint plus release fields that UpdateDialog
 * and DownloadService read once they are set.
 */
package pelravex.com.yihuxi.UpdateModule;

import pelravex.com.yihuxi.SystemConfig;

public class Constants {
    protected static final String APP_UPDATE_SERVER_URL = SystemConfig.BaseUrl + "/API/V2/updateBean";
    /**
     * 文件下载地址
     */
    public static String APK_DOWNLOAD_URL = "";
    /**
     * 更新内容
     */
    public static String APK_UPDATE_CONTENT = "";
    /**
     * 当前版本
     */
    public static String APK_VERSION_PER = "";
    /**
     * 是否强制
     */
    public static boolean APK_UPDATE_FORCE = false;

    /**
     * Saved under KEY_AUTO_UPDATE whenever the user chooses to update or declines.
     */
    public static int APK_VERSION_CODE = 0;
}
