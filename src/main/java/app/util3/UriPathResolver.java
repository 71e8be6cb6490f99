/*
 * Converts a content or file Uri into a filesystem path by reading the MediaStore data column,
 * returning null when no path is found. getPath uses the document-aware branch on KitKat and
 * newer, where media and downloads document Uris are first mapped to their provider's table row;
 * older versions query the given Uri directly.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {

    public static String queryDataColumn(Context context, Uri uri,
                                         String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Reads the data column of the first matching row only; no row, a null cursor or any
        // exception gives null, and the cursor is closed in every case.
        String column = MediaStore.Files.FileColumns.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                return cursor.getString(index);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Checks whether the given uri authority is DownloadsProvider.
     *
     * @param uri the Uri to check.
     * @return True if the given uri is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    /**
     * Checks whether the given uri authority is MediaProvider.
     *
     * @param uri the Uri to check.
     * @return True if the given uri is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathKitKat(context, uri);
        }
        return getPathLegacy(context, uri);
    }

    //Android 4.4 及以上版本的处理
    @SuppressLint("NewApi")
    public static String getPathKitKat(Context context, Uri uri) {
        String path = null;
        // Document Uris from providers other than media and downloads fall through and return
        // null.
        if (DocumentsContract.isDocumentUri(context, uri)) {//Android 4.4 之后的 ContentProvider
            String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // MediaProvider
                String[] split = docId.split(":");
                // A doc id such as "image:42" splits into "image" and "42"; the prefix picks the
                // video or audio table, any other prefix the images table, and the row is looked
                // up by _id 42.
                String typeId = split[1];
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                path = queryDataColumn(context, contentUri, "_id=?", new String[]{typeId});
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                try {
                    Uri downloadContentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataColumn(context,downloadContentUri,null,null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) { //Android 4.4 之前的 ContentProvider
            //MediaStore (and general)
            path = queryDataColumn(context,uri,null,null);
        } else if ("file".equals(uri.getScheme())) { //File
            // File Uris return their path without a query; any other scheme returns null.
            path = uri.getPath();
        }

        return path;
    }
    //Android 4.4 以下版本的处理
    public static  String getPathLegacy(Context context, Uri uri){
        String path = null;

        // Every Uri goes straight to queryDataColumn, so one that cannot be queried gives null.
        path = queryDataColumn(context,uri,null,null);

        return path;
    }
}
