/*
 * Persists Java-serialized objects in the app's private files directory and builds two growing
 * lists on top of that, one of WiFiConnectFeedback and one of WiFiOccupy. Each save reads the
 * stored list, deletes its file, appends the new items and writes the whole list back. Each load
 * is destructive: it returns the stored list and removes the file, so a caller that loads without
 * saving again takes over those records. Reads and writes lock on the filename String, and the
 * list methods pass the same literal, which Java interns, so they share one monitor.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import com.galsanix.www.interactive.been.WiFiConnectFeedback;
import com.galsanix.www.interactive.been.WiFiOccupy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalObjectStore {
    public static boolean deleteStoredFile(Context context, String filename){
        if (context != null){
            return context.deleteFile(filename);
        }
        return false;
    }

    /**
     * Returns null when context is null, the file does not exist, reading fails with an
     * IOException (logged), or the stored class cannot be found.
     */
    public static Object readObject(Context context, String filename){
        Object obj = null;
        if (context != null){
            synchronized (filename) {
                try {
                    // Existence is checked first because openFileInput throws when the file is
                    // missing.
                    File file = new File(context.getFilesDir().getAbsoluteFile() + "/" + filename);
                    if (!file.exists()) {
                        return null;
                    }
                    FileInputStream in = context.openFileInput(filename);
                    try {
                        ObjectInputStream fin = new ObjectInputStream(in);
                        obj = fin.readObject();
                        fin.close();
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    Log.w("LocalObjectStore", "read object failed:" + e.getMessage());
                } catch (ClassNotFoundException e) {
                }
                return obj;
            }
        }
        return obj;
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name; an IOException is logged and not
     * rethrown.
     */
    public static void writeObject(Context context, Object obj, String filename){
        if (context != null){
            synchronized (filename) {
                try {
                    FileOutputStream out = null;
                    out = context.openFileOutput(filename, Context.MODE_PRIVATE);
                    try {
                        ObjectOutputStream fout = new ObjectOutputStream(out);
                        fout.writeObject(obj);
                        fout.flush();
                        fout.close();
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e("LocalObjectStore", "write object failed:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file is deleted right after reading, even when the read returned null. If the stored
     * object is not an ArrayList the cast throws, the exception is printed and an empty list is
     * returned; element types are not checked here.
     */
    public static ArrayList<WiFiConnectFeedback> loadFeedbacks(Context context){
        ArrayList<WiFiConnectFeedback> feedbacks = new ArrayList<WiFiConnectFeedback>();
        Object obj = LocalObjectStore.readObject(context, "feedbackobjectstore");
        LocalObjectStore.deleteStoredFile(context, "feedbackobjectstore");
        try{
            if (obj != null) {
                feedbacks = (java.util.ArrayList<WiFiConnectFeedback>) obj;
            }
        }catch (Exception e) {e.printStackTrace();}
        return feedbacks;
    }

    /**
     * Example: with two feedbacks stored and one passed in, the file is read and deleted, then
     * rewritten holding three.
     */
    public static void saveFeedback(Context context, WiFiConnectFeedback feedback){
        ArrayList<WiFiConnectFeedback> feedbacks = loadFeedbacks(context);
        feedbacks.add(feedback);
        LocalObjectStore.writeObject(context, feedbacks, "feedbackobjectstore");
    }

    public static ArrayList<WiFiOccupy> loadOccupies(Context context){
        ArrayList<WiFiOccupy> occupies = new ArrayList<WiFiOccupy>();
        Object obj = LocalObjectStore.readObject(context, "occupyobjectstore");
        LocalObjectStore.deleteStoredFile(context, "occupyobjectstore");
        try{
            if (obj != null) {
                occupies = (java.util.ArrayList<WiFiOccupy>) obj;
            }
        }catch (Exception e) {e.printStackTrace();}
        return occupies;
    }

    /**
     * inputOccupies must be non-null; addAll appends its items in order after the stored records.
     */
    public static void saveOccupy(Context context, List<WiFiOccupy> inputOccupies) {
        ArrayList<WiFiOccupy> occupies = loadOccupies(context);
        occupies.addAll(inputOccupies);
        LocalObjectStore.writeObject(context, occupies, "occupyobjectstore");
    }
}
