/*
 * Resolves an image content Uri to a file-system path by reading the MediaStore DATA column.
 * getPath delegates to getPathApi19. For a document Uri, getPathApi19 looks up the image id among
 * external images; for any other Uri it hands off to getPathFromUri. getPathByLoader and
 * getPathByResolver are separate ways to query the Uri directly. A query that finds no row gives
 * null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class getPathUtil {
    /**
     *
     * @param context   上下文对象
     * @param uri       代表图片的uri
     */
    public static String getPath(Context context, Uri uri){
        return getPathApi19(context,uri);
    }
    /**
     * 使用DocumentsContract来解析
     */
    @TargetApi(19)
    public static String getPathApi19(Context context,Uri uri){
        String filePath = null;
        // Non-document Uris skip the id parsing and query the Uri itself.
        if (!DocumentsContract.isDocumentUri(context, uri)) return getPathFromUri(context, uri);
        String wholeID = DocumentsContract.getDocumentId(uri);

// 使用':'分割
        String[] idParts = wholeID.split(":");
        if (idParts.length < 2) return null;
        String id = idParts[1];

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {id};

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);

        // Only the first matching row is read; with no match, filePath stays null.
        if (cursor.moveToFirst()) filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
    /**
     * 使用loader
     */
    public static String getPathByLoader(Context context,Uri uri){
        String[] projection = { MediaStore.Images.Media.DATA };
        // 若没有上下文对象，那么Cursor query = loader.loadInBackground() 可以用ContentResolver代替
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread and blocks the
        // caller until it finishes.
        Cursor cursor = loader.loadInBackground();
        String path=null;
        if(cursor != null){
            int columnIndex = cursor.getColumnIndex(projection[0]);
            // A missing DATA column (index -1) or an empty cursor leaves path null.
            if (columnIndex >= 0 && cursor.moveToFirst()) path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }
    /**
     * 使用Context resolver
     */
    public static String getPathByResolver(Context context, Uri uri){
        String[] filePathColumn = { MediaStore.Images.Media.DATA};
        String filePath=null;
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return filePath;
    }
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor= context.getContentResolver().query(uri,new String[]{MediaStore.Images.ImageColumns.DATA},null,null,null);
        if (cursor == null) return uri.getPath();
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = null;
        if (columnIndex >= 0 && cursor.moveToFirst()) path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }
}
