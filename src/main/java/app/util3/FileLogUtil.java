package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.util2.AppContext;
import app.util2.JsonUtil;
import app.util2.Logger;

/**
 * Debug switches (kept in prefs "DEBUG_MODEL") and the daily log files shown on the debug pages.
 */
public final class FileLogUtil {

    public static final String PREFS = "DEBUG_MODEL";

    /** Debug page unlocked. */
    public static boolean debugAll;
    /** Toasts for ad error codes. */
    public static boolean debugError;
    /** Logcat output. */
    public static boolean debugInfo;
    /** Test environment: test hosts and extra logging. */
    public static boolean debugEnv;

    private FileLogUtil() {
    }

    public static void init() {
        loadDebugFlags();
    }

    public static void loadDebugFlags() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        debugAll = prefs.getPref(PREFS, "DEBUG_ALL_TOGGLE", false);
        debugError = prefs.getPref(PREFS, "DEBUG_ERROR_TOGGLE", false);
        debugInfo = prefs.getPref(PREFS, "DEBUG_INFO_TOGGLE", false);
        debugEnv = prefs.getPref(PREFS, "DEBUG_ENV_TOGGLE", false);
        Logger.debugEnabled = debugInfo;
    }

    public static boolean isInfoLogEnabled() {
        return debugInfo;
    }

    public static boolean isEnvLogEnabled() {
        return debugEnv;
    }

    public static void showErrorCodeToast(final String msg) {
        final Context context = AppContext.getContext();
        if (!debugError || context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static File logDir() {
        File dir = new File(AppContext.getContext().getFilesDir(), "logs");
        dir.mkdirs();
        return dir;
    }

    /**
     * Appends one line to today's file of the given type, e.g. ADLOG_20240101.log.
     */
    public static synchronized void writeDailyLog(String type, String text) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(logDir(), type + "_" + day + ".log"), true);
            writer.write(time + " " + text + "\n");
        } catch (IOException e) {
            Logger.error("FileLogUtil", "writeDailyLog: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Log files of the given type, newest first.
     */
    public static List<File> listLogFiles(final String type) {
        List<File> result = new ArrayList<>();
        File[] files = logDir().listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        for (int i = files.length - 1; i >= 0; i--) {
            if (files[i].getName().startsWith(type + "_")) {
                result.add(files[i]);
            }
        }
        return result;
    }

    public static String readFileText(File file, String charset) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The stored online params (prefs "ONLINE_PARAM"), one "key = value" per line.
     */
    public static String getOnlineParamsText() {
        Map<String, ?> all = AppContext.getContext()
                .getSharedPreferences("ONLINE_PARAM", Context.MODE_PRIVATE).getAll();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(all).entrySet()) {
            sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }

    public static String getMenuDataJson() {
        return JsonUtil.getInstance().toJson(AppDataCache.getInstance().getMenuData());
    }
}
