package app.util2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache of strings and serializable objects under string keys, with an optional lifetime.
 * Each entry is one file in the app's cache folder; the secure instance uses a private files folder.
 */
public final class StorageCache {

    private static final Map<String, StorageCache> INSTANCES = new HashMap<>();

    private final File dir;

    private StorageCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static StorageCache getInstance(Context context) {
        return of(new File(context.getApplicationContext().getCacheDir(), "StorageCache"));
    }

    public static StorageCache getSecureInstance(Context context) {
        return of(new File(context.getApplicationContext().getFilesDir(), "SecureCache"));
    }

    private static synchronized StorageCache of(File dir) {
        String path = dir.getAbsolutePath();
        StorageCache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new StorageCache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void putString(String key, String value) {
        putObject(key, value);
    }

    public String getString(String key) {
        Object value = getObject(key);
        return value instanceof String ? (String) value : null;
    }

    public void putObject(String key, Object value) {
        putObject(key, value, -1);
    }

    /**
     * Stores value; it expires after lifeSeconds, or never when lifeSeconds is negative.
     */
    public void putObject(String key, Object value, int lifeSeconds) {
        long expiry = lifeSeconds < 0 ? -1 : System.currentTimeMillis() + lifeSeconds * 1000L;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (IOException e) {
            file(key).delete();
        } finally {
            close(out);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long expiry = in.readLong();
            if (expiry >= 0 && System.currentTimeMillis() > expiry) {
                close(in);
                in = null;
                file.delete();
                return null;
            }
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
