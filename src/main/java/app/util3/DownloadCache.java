/*
 * Keeps downloaded files in named subfolders of the app's external pictures directory, naming each
 * cache file by the MD5 of a given name. A file counts as complete only when its length equals the
 * size stored in preferences under "FILE_PREFIX_" plus that file's name.
 */
package app.util3;

import android.os.Environment;

import com.quamenia.wifipartner.App;

import app.network2.PreferenceUtil;
import app.util2.Md5;

import java.io.File;

import okhttp3.OkHttpClient;

public class DownloadCache {

    public static DownloadCache instance;
    public OkHttpClient client = new OkHttpClient.Builder().build();

    public static DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache();
        }
        return instance;
    }
    /**
     * The stored size is looked up by file.getName(), which for files from getCacheFile is the MD5
     * name. A size that was never recorded reads as 0, so it can only match an empty file.
     */
    public boolean isFileComplete(File file) {
        return file != null && file.exists() && getFileSize(file.getName()) == file.length();
    }
    /**
     * Creates the subfolder on first use, so callers can write into the returned directory without
     * creating it themselves.
     */
    public final File getCacheDir(String dir) {
        File cacheDir = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), dir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
    public File getCacheFile(String cacheDir, String fileName) {
        return new File(getCacheDir(cacheDir), Md5.md5(fileName));
    }

    public final long getFileSize(String fileName){
        return PreferenceUtil.getInstance(App.getInstance()).getLong("FILE_PREFIX_"+fileName,0L);
    }
    @Deprecated
    public void clearCache(){

    }
}
