/*
 * Reads and writes PTZ shortcut records through a content provider at a single URI. Records are
 * selected by account plus source id, or by row id plus account. toContentValues and fromCursor
 * map between PtzShortCutInfo and the columns, keeping the position as a JSON string; insert and
 * update go through the first, query through the second. Every provider call catches its own
 * exceptions and returns a sentinel (-1, 0, null or false) instead of throwing.
 */
package com.evrerel.universalapp.smarthome.ptz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.ProviderUris;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.model.PtzPositionInfo;

import java.util.ArrayList;
import java.util.List;

public class PtzShortCutDao {

    public Logger2 log = Logger2.getLogger(PtzShortCutDao.class.getSimpleName());


    /**
     * Returns the number of rows matching both account and srcId: 0 when none match, -1 when the
     * provider gives no cursor or the query throws. The cursor is closed in finally on every path.
     */
    public int countByAccountAndSrcId(Context context, String account, String srcId){
        String selection ="_account"+" = ? "
                +"and "+ "_src_id"+" = ? ";
        String[] selectionArgs=new String[]{account,srcId};
        Cursor cursor=null;
        try {
            // The sort string ends in a LIMIT with offset 0 and Integer.MAX_VALUE rows, giving
            // newest-first order with no practical cap.
            cursor = context.getContentResolver().query(ProviderUris.PtzShortcutUri.uri, null, selection, selectionArgs, "_create_time"+" desc limit 0,"+Integer.MAX_VALUE);
            if (null==cursor) {
                return -1;
            }
            return cursor.getCount();
        }catch (Exception e){
            e.printStackTrace();
            log.d(e.getMessage());
        }finally {
            if (null!=cursor)
                cursor.close();
        }
        return -1;
    }
    /**
     * Rewrites the row whose _id and _account both match and returns the provider's count of
     * changed rows, 0 on error. Every mapped column is written, so null fields in shortCutInfo are
     * stored as null.
     */
    public long updateShortCut(Context context,PtzShortCutInfo shortCutInfo,String account,long id){
        Uri uri= ProviderUris.PtzShortcutUri.uri;

        String selection ="_id"+" = ? "+"and "+ "_account"+" =? ";
        String[] selectionArgs=new String[]{String.valueOf(id),account};
        ContentValues values=toContentValues(shortCutInfo);
        try {
            return context.getContentResolver().update(uri,values,selection,selectionArgs);
        }catch (Exception e){
            e.printStackTrace();
            log.d(e.getMessage());
            return 0L;
        }
    }
    /**
     * A null info yields an empty ContentValues; otherwise every field is put, with the name going
     * to _data1.
     */
    public final ContentValues toContentValues(PtzShortCutInfo info){
        ContentValues contentValues=new ContentValues();
        if (null==info)
            return contentValues;
        contentValues.put("_account",info.getAccount());
        contentValues.put("_src_id",info.getSrcId());
        contentValues.put("_data1",info.getName());
        contentValues.put("_shortcut_url",info.getShortCutUrl());
        contentValues.put("_create_time",info.getCreateTime());
        // If JSON serialization throws, an empty string is stored, which fromCursor treats as
        // having no position.
        String position="";
        try {
            position= JSON.toJSONString(info.getPtzPositionInfo());
        }catch (Exception e){
            e.printStackTrace();
        }
        contentValues.put("_position_info",position);
        return contentValues;
    }
    /**
     * Returns the URI the provider gives for the new row, or null if the insert throws.
     */
    public Uri insertShortCut(Context context,PtzShortCutInfo shortCutInfo){
        Uri uri= ProviderUris.PtzShortcutUri.uri;
        ContentValues values=toContentValues(shortCutInfo);
        try {
            return context.getContentResolver().insert(uri,values);
        }catch (Exception e){
            e.printStackTrace();
            log.d(e.getMessage());
            return null;
        }
    }
    /**
     * Reads the row the cursor is positioned on, so callers must move it first.
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; _name is
     * only looked up when _data1 is empty. A null cursor gives a default PtzShortCutInfo.
     */
    public final PtzShortCutInfo fromCursor(Cursor cursor)throws IllegalArgumentException{
        PtzShortCutInfo info=new PtzShortCutInfo();
        if (null==cursor)
            return info;
        // _id is read as int, although updateShortCut and deleteById take it as long.
        int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String account=cursor.getString(cursor.getColumnIndexOrThrow("_account"));
        String srcId=cursor.getString(cursor.getColumnIndexOrThrow("_src_id"));
        String name=cursor.getString(cursor.getColumnIndexOrThrow("_data1"));
        // fall back to the "_name" column only when "_data1" is empty
        name=TextUtils.isEmpty(name)?cursor.getString(cursor.getColumnIndexOrThrow("_name")):name;
        String shortCutUrl=cursor.getString(cursor.getColumnIndexOrThrow("_shortcut_url"));
        long createTime=cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
        String positionInfo=cursor.getString(cursor.getColumnIndexOrThrow("_position_info"));
        PtzPositionInfo info1=null;
        // Empty or unparseable JSON leaves info1 null, and the PtzShortCutInfo default position
        // stays in place.
        if (!TextUtils.isEmpty(positionInfo)) {
            try {
                info1 = JSON.parseObject(positionInfo, PtzPositionInfo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

            info.setId(id);
            info.setAccount(account);
            info.setSrcId(srcId);
            info.setName(name);
            info.setShortCutUrl(shortCutUrl);
            info.setCreateTime(createTime);
        if (null!=info1)
            info.setPtzPositionInfo(info1);
        return info;
    }
    /**
     * Removes the row matching both id and account. Returns true only if at least one row was
     * deleted, and false when nothing matched or the call threw.
     */
    public boolean deleteById(Context context,String account,long id) {
        try {
            String selection = "_id" + " = ? " + "and " + "_account" + " =? ";
            String[] selectionArgs = new String[]{String.valueOf(id), account};
            Uri uri = ProviderUris.PtzShortcutUri.uri;
            return context.getContentResolver().delete(uri, selection, selectionArgs) > 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Removes every shortcut stored for the account and srcId pair; the return value follows the
     * same rule as deleteById.
     */
    public boolean deleteByAccountAndSrcId(Context context,String account, String srcId){
        try {
            String selection = "_account" + " = ? " + "and " + "_src_id" + " = ? ";
            String[] selectionArgs = new String[]{account, srcId};
            Uri uri = ProviderUris.PtzShortcutUri.uri;
            return context.getContentResolver().delete(uri, selection, selectionArgs) > 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Returns matches newest first: an empty list when none match, null when there is no cursor or
     * anything throws. Because fromCursor runs inside the try, one bad row turns the whole result
     * into null.
     */
    public List<PtzShortCutInfo> queryByAccountAndSrcId(Context context, String account, String srcId) {
        String selection ="_account"+" = ? "+"and "+ "_src_id"+" = ? ";
        String[] selectionArgs=new String[]{account,srcId};
        Cursor cursor=null;
        try {
             cursor = context.getContentResolver().query(ProviderUris.PtzShortcutUri.uri, null, selection, selectionArgs, "_create_time"+" desc limit 0,"+Integer.MAX_VALUE);
            if (null==cursor) {
                return null;
            }
            List<PtzShortCutInfo> dataList=new ArrayList<>();
            // moveToFirst is false on an empty cursor, which skips the loop and returns the empty
            // list.
            if (cursor.moveToFirst()) {
                do {
                    dataList.add(fromCursor(cursor));
                }while (cursor.moveToNext());
            }
            return dataList;
        }catch (Exception e){
            e.printStackTrace();
            log.d(e.getMessage());
        }finally {
            if (null!=cursor)
                cursor.close();
        }
        return null;
    }
}
