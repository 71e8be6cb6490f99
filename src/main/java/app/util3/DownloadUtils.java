/*
 * Wraps the system DownloadManager to fetch files, mostly APKs, and hands each finished file to
 * the package installer. downloadApkNamed saves into the app's own external files folder and
 * records the id in downloadIds. downloadToPublicDir saves into a shared folder, naming the file
 * after the MD5 of the URL and adding a temporary suffix when the URL does not end in .apk. When a
 * download finishes, handleDownloadComplete looks up its local path by id, renames a suffixed file
 * to .apk if asked, and calls startInstall, first checking on API 26+ that this app may install
 * packages. isApkDownloaded and installApk rebuild the same MD5 file name under getDownloadDir to
 * find an earlier download without an id.
 */
package app.util3;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.network4.RequestInterceptor;
import app.umeng.UmengHelper;
import app.util2.Logger;
import app.util2.Md5;

import com.quamenia.wifipartner.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {
    /**
     * Tag passed to Logger by the install and completion paths of this class.
     */
    public static String logTag = "downloaditil";
    /**
     * Maps the original URL to the id returned by enqueue; only downloadApkNamed writes it, and
     * enqueuing the same URL again replaces the earlier id.
     */
    public static final Map<String, Long> downloadIds = new HashMap<>();

    /*
     * 创建下载的文件夹
     */
    public static void createDownloadDir() {
        File externalFileDir = new File("/storage/emulated/0/quamenia.download/");
        if (!externalFileDir.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            externalFileDir.mkdir();
        }

    }

    /**
     * 用系统自带的下载工具, 下载软件(apk)
     */
    public static long downloadApk(String url) {
        // A null name makes downloadApkNamed name the file after the MD5 of the URL.
        return downloadApkNamed(url, null);
    }

    /**
     * 用系统自带的下载工具, 下载软件(apk)
     *
     * @param appName 保存的apk文件名称, eg: name = AP版 ,最后存储为AP版.apk
     */
    public static long downloadApkNamed(String url, String appName) {
        // -1 means nothing was enqueued, either for an empty URL or for any exception below;
        // handleDownloadComplete ignores id -1.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        try {
            DownloadManager downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            // The request fetches the URL as rewritten by RequestInterceptor, while the file name
            // and the downloadIds key use the original url.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(RequestInterceptor.rewriteUrl(url)));
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Without a name the file is md5(url) + ".apk"; with one, the name gets ".apk"
            // appended, so "AP" is saved as "AP.apk".
            if (TextUtils.isEmpty(appName)) {
                appName = Md5.md5(url) + ".apk";
            } else {
                appName += ".apk";
            }
            request.setDestinationInExternalFilesDir(App.getInstance(), "download", appName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverMetered(true);
            long refernece = downloadManager.enqueue(request);
            downloadIds.put(url, refernece);
            return refernece;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long downloadToPublicDir(String url) {
        // The folder is created before the URL check, so even an empty URL creates it.
        createDownloadDir();//创建本地下载目录
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        long reference;
        try {
            DownloadManager downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(RequestInterceptor.rewriteUrl(url)));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            LogUtil.logDebug("Download", "download start url:" + url);
            LogUtil.logDebug("Download", "download start url(MD5):" + Md5.md5(url));
            // URLs ending in .apk are saved under their final name; others get the "[TMEP]"
            // suffix, which handleDownloadComplete turns into .apk when isReal is true.
            if (url.endsWith(".apk")) {
                request.setDestinationInExternalPublicDir("/quamenia.download", Md5.md5(url) + ".apk");
            } else {
                request.setDestinationInExternalPublicDir("/quamenia.download", Md5.md5(url) + "[TMEP]");
            }
            reference = downloadManager.enqueue(request);
            return reference;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static final String getDownloadDir() {
        File path = null;
        try {
            String dirPath = null;
            // Returns null when external storage is not mounted or has no path; otherwise the
            // quamenia.download folder is created if missing.
            if (ExternalStorage.isExternalStorageMounted()) {
                dirPath = ExternalStorage.getExternalStoragePath();
            }
            if (dirPath == null) {
                return null;
            }
            path = new File(dirPath, "quamenia.download");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path != null && !path.exists()) {
            path.mkdirs();
        }
        return path == null ? null : path.getAbsolutePath();
    }

    public static void startInstall(Context context,String filePath, Intent install){
        Uri apkUri;
        // 适配7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filePath = UriPathUtil.getFilePath(context, Uri.parse(filePath));
            File file = new File(filePath);
            apkUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    "com.obbevia.wifi.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            apkUri = Uri.parse(filePath).getScheme() == null ? Uri.fromFile(new File(filePath)) : Uri.parse(filePath);
        }
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // 调起安装
        Logger.log(logTag, "下载完成, 调起安装, uri => " + apkUri);
        // Both callers here add FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context
        // is not an activity.
        context.startActivity(install);
    }


    //判断本地是否已下载,下载的路径
    public static boolean isApkDownloaded(String url) {
        // Only checks that the file exists, not that the download behind it completed.
        String path = DownloadUtils.getDownloadDir() + "/" + Md5.md5(url) + ".apk";
        return new File(path).exists();
    }

    /**
     * 下载完成, 根据下载的文件id, 弹出安装对话框
     *
     * @param isReal true 时把 [TMEP] 临时文件重命名为 .apk
     */
    public static void handleDownloadComplete(Context context, long id, boolean isReal) {
        if (id != -1) {
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = downloadManager.query(query);
                try {
                if (c.moveToFirst()) {
                    //api 24后，：local_filename -> local_uri
                    String filePath;
                    if (Build.VERSION.SDK_INT > 23) {
                        filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    } else {
                        filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    // Uri.decode lets a percent-encoded form of the suffix still match.
                    if (isReal && Uri.decode(filePath).endsWith("[TMEP]")) {
                        File file = new File(Build.VERSION.SDK_INT > 23 ? Uri.parse(filePath).getPath() : filePath);
                        if (file.exists()) {
                            // filePath is switched to the .apk name in the same form as read (Uri
                            // or plain path); the rename result is not checked.
                            File apkFile = new File(file.getPath().replace("[TMEP]", ".apk"));
                            filePath = Build.VERSION.SDK_INT > 23 ? Uri.fromFile(apkFile).toString() : apkFile.getPath();
                            file.renameTo(apkFile);
                        }
                    }
                    LogUtil.logDebug("Download", "download complete:" + filePath);
                    String url = null;
                    if (filePath.contains(Md5.md5(TextUtils.isEmpty(url) ? "" : url))) {
                        UmengHelper.sendEventUsingAppContext("WiFiPsdRootApkClick505", "弹出安装页");
                    }

                    Intent install = new Intent();
                    install.setAction(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Logger.log(logTag, "下载完成, 路径  fileUri => " + filePath);
                    // 适配8.0并开启安装权限
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            boolean isO = context.getPackageManager().canRequestPackageInstalls();
                            Logger.log("===checkIsAndroidO===" + isO);
                            if (isO) {
                                startInstall(context, filePath, install);
                            } else {
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                Intent intentSettings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                intentSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentSettings);
                            }
                        } catch (SecurityException e) {
                            Logger.log("===checkIsAndroidO===" + e.getMessage());
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intentSettings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            intentSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentSettings);
                        }
                    } else {
                        startInstall(context, filePath, install);
                    }
                }
                } finally {
                    // The cursor is closed even when building or starting the install intent
                    // throws.
                    c.close();
                }
            } catch (Exception e) {
                // Any failure is only logged; the caller gets no result.
                e.printStackTrace();
                Logger.log(logTag, "发生异常, msg:" + e.getMessage());
            }
        }
    }

    public static void installApk(String url) {
        String path = DownloadUtils.getDownloadDir() + "/" + Md5.md5(url) + ".apk";
        if (!path.contains("file:///")) {
            path = "file://" + path;
        }
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startInstall(App.appContext, path, install);
    }

    /**
     * 根据下载id 获取下载状态
     *
     * @return DownloadManager.STATUS_ 开头的状态, 查不到时为 -200
     */
    public static int getDownloadStatus(long id) {
        DownloadManager downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        // -200 is returned when no row matches the id; other values come from the DownloadManager
        // status column.
        int status = -200;
        if (c.moveToFirst()) {
            status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        c.close();
        return status;
    }

}
