// Stand-in for the phone's media store (the media provider behind MediaStore): the pictures and videos its scanner was asked to scan, and those inserted.
package stub.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The media store of the phone, one table of files (images are media type 1, videos 3) and an empty one of
 * thumbnails. Its scanner scans each file the app asked it to (the media-scanner broadcasts and
 * MediaScannerConnection) before a query answers; a row inserted without a path gets a file in its relative
 * path, or the phone's Pictures or Movies folder, which openFile opens.
 */
public class PhoneMediaStore extends ContentProvider {

    private static final List<String> COLUMNS = Arrays.asList("_data", "media_type", "mime_type", "_display_name",
            "title", "description", "_size", "duration", "date_added", "date_modified", "datetaken", "width", "height",
            "orientation", "relative_path", "bucket_display_name", "is_pending");

    private SQLiteDatabase db;
    /** The scan requests the scanner has read. */
    private final List<String> scanned = new ArrayList<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + TextUtils.join(", ", COLUMNS)
                + ", UNIQUE (_data))");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, video_id INTEGER,"
                + " image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        scan();
        return db.query(table(uri), projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if ("files".equals(table(uri))) {
            int type = mediaType(uri);
            for (String key : values.keySet()) {
                if (!COLUMNS.contains(key)) {
                    row.remove(key);
                }
            }
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
            if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
                String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
                if (TextUtils.isEmpty(name)) {
                    name = String.valueOf(System.currentTimeMillis());
                }
                if (!name.contains(".")) {
                    name += type == 3 ? ".mp4" : ".jpg";
                }
                String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
                File folder = !TextUtils.isEmpty(relative) ? new File(Environment.getExternalStorageDirectory(), relative)
                        : Environment.getExternalStoragePublicDirectory(type == 3 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                row.put(MediaStore.MediaColumns.DATA, new File(folder, name).getPath());
            }
            long now = System.currentTimeMillis() / 1000;
            if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
                row.put(MediaStore.MediaColumns.DATE_ADDED, now);
            }
            if (!row.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) {
                row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
            }
        }
        long id = db.insert(table(uri), null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    /** The file of an inserted row, opened for the app to write or read. */
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = db.query("files", new String[]{MediaStore.MediaColumns.DATA}, "_id=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "files";
    }

    /** Images' and videos' URIs (and one item's) narrow the selection to their rows. */
    private static String where(Uri uri, String selection) {
        List<String> parts = new ArrayList<>();
        if ("files".equals(table(uri)) && mediaType(uri) != 0) {
            parts.add("media_type=" + mediaType(uri));
        }
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) {
            parts.add("_id=" + last);
        }
        if (!TextUtils.isEmpty(selection)) {
            parts.add("(" + selection + ")");
        }
        return parts.isEmpty() ? null : TextUtils.join(" AND ", parts);
    }

    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.contains("images") ? 1 : segments.contains("video") ? 3 : 0;
    }

    /** Reads the scan requests not read yet: each existing picture or video becomes (or refreshes) its row. */
    private void scan() {
        List<String> requests = new ArrayList<>();
        // a copy: the list is synchronized, and a broadcast may be sent while a loader's query reads it
        for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && intent.getData() != null) {
                requests.add(intent.getData().getPath());
            }
        }
        requests.addAll(ShadowMediaScannerConnection.getSavedPaths());
        for (String path : requests) {
            File file = new File(path);
            String name = file.getName().toLowerCase(Locale.ROOT);
            int type = name.matches(".*\\.(jpe?g|png|gif|webp|bmp)") ? 1 : name.matches(".*\\.(mp4|3gp|mkv|mov|avi)") ? 3 : 0;
            if (scanned.contains(path) || type == 0 || !file.isFile()) {
                continue;
            }
            scanned.add(path);
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, path);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, type == 1 ? "image/" + (name.endsWith("png") ? "png" : "jpeg") : "video/mp4");
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            if (type == 3) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    row.put(MediaStore.MediaColumns.DURATION, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (RuntimeException unreadable) {
                    // a video the retriever cannot read has no duration
                }
            }
            if (db.update("files", row, "_data=?", new String[]{path}) == 0) {
                db.insert("files", null, row);
            }
        }
    }
}
