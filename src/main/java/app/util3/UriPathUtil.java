/*
 * Turns a file or content Uri into a file system path where possible. getFilePath picks a route by
 * scheme, API level and document authority, and uses getDataColumn to read the "_data" column of
 * the first matching row. Routes that cannot resolve a path return null.
 */
package app.util3;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtil {
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only "_data" with the given selection and arguments. It returns the first row's
     * value, or null when there is no row, the query fails or the column is missing; the cursor is
     * closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, str, strArr, null);

            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static String getFilePath(Context context, Uri paramUri) {
        // A file Uri already carries the path, so it is returned directly.
        if ("file".equals(paramUri.getScheme()))
            return paramUri.getPath();
        // Before API 19, a content Uri is resolved by reading its own "_data" column.
        if ("content".equals(paramUri.getScheme()) && Build.VERSION.SDK_INT < 19) {
            String str = null;
            String[] arrayOfString = new String[1];
            arrayOfString[0] = "_data";
            Cursor cursor = context.getContentResolver().query(paramUri, arrayOfString, null, null, null);
            if (cursor == null)
                return str;
            try {
                if (cursor.moveToFirst()) {
                    int i = cursor.getColumnIndexOrThrow("_data");
                    if (i > -1)
                        str = cursor.getString(i);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                cursor.close();
            }
            return str;
        }
        if ("content".equals(paramUri.getScheme()) && Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, paramUri)) {
            if (isExternalStorageDocument(paramUri)) {
                // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary" and
                // a relative path, giving the external storage directory plus "/DCIM/a.jpg". Other
                // volumes fall through to null.
                String[] split = DocumentsContract.getDocumentId(paramUri).split(":");
                String str = split[0];
                if ("primary".equalsIgnoreCase(str))
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(paramUri)) {
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(paramUri)).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(paramUri)) {
                Uri uri = null;
                // An id such as "image:42" selects the images collection and queries it with _id =
                // 42; "video" and "audio" pick their collections the same way.
                String[] split = DocumentsContract.getDocumentId(paramUri).split(":");
                String str = split[0];
                if ("image".equals(str))
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(str))
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(str))
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, uri, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }
}
