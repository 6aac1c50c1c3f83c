package com.solsatec.injectionplanning;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Every lookup here reads MediaStore.Images.Media.DATA for the given Uri.
 */
public class RealPathUtil {

    /**
     * Get a file path from a document Uri by looking up its image id
     * in the external MediaStore images and reading the _data field.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    public static String getRealPathFromURI_API19(final Context context, final Uri uri) {
        // Returned as is when the query matches no row, so callers get an empty string rather than
        // null.
        String filePath = "";
        // Document ids take the form "type:id", so "image:42" yields the MediaStore row id "42".
        // An id with no colon, as the downloads provider may give, names no image: no row.
        String wholeID = DocumentsContract.getDocumentId(uri);

        // Split at colon, use second item in the array
        String[] splitID = wholeID.split(":");
        if (splitID.length < 2) {
            return filePath;
        }
        String id = splitID[1];

        String[] column = { MediaStore.Images.Media.DATA };

        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        // The id is bound to the "?" placeholder and matched only against external-storage images,
        // so documents from other tables return no row.
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{ id }, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }


    /**
     * Get the value of the _data field for this Uri, queried through a
     * CursorLoader. Returns null when no cursor or no row is available.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    public static String getRealPathFromURI_API11to18(final Context context, final Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                uri, proj, null, null, null);
        // Called directly, so the query runs synchronously on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        if(cursor != null){
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }


    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders. Returns null when no row matches.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        int column_index
                = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String result = null;
        if (cursor.moveToFirst()) {
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }
}
