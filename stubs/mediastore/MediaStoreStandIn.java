// Stand-in for the device's MediaStore, for runs under Robolectric only: the start and the tests register it
// for the authority "media" (the app's manifest never declares it). Every query first indexes the files under
// external storage as they are then, so rows are real files; delete(uri) deletes that row's file.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();
    private SQLiteDatabase db;
    private long generation;

    static {
        for (String pair : ("mp3 audio/mpeg,wav audio/x-wav,m4a audio/mp4,aac audio/aac,flac audio/flac,ogg audio/ogg,"
                + "amr audio/amr,jpg image/jpeg,jpeg image/jpeg,png image/png,gif image/gif,bmp image/bmp,webp image/webp,"
                + "mp4 video/mp4,3gp video/3gpp,mkv video/x-matroska,avi video/x-msvideo,mov video/quicktime,webm video/webm").split(",")) {
            MIME_TYPES.put(pair.split(" ")[0], pair.split(" ")[1]);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The duration column is never filled by index, so it stays null on every row, whereas the
        // platform MediaStore records a duration for audio and video files.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT, media_type INTEGER, duration INTEGER, date_modified INTEGER, scan INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        generation++;
        index(Environment.getExternalStorageDirectory());
        db.delete("files", "scan<>?", new String[]{String.valueOf(generation)});
        String table = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        int mediaType = table.equals("images") ? 1 : table.equals("audio") ? 2 : table.equals("video") ? 3 : -1;
        if (mediaType < 0) {
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = String.valueOf(mediaType);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        String where = "media_type=?" + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("files", projection, where, args, null, null, sortOrder);
    }

    private void index(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                if (!file.getName().equals("Android")) {
                    index(file);
                }
                continue;
            }
            String name = file.getName();
            String mime = MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("_size", file.length());
            values.put("mime_type", mime);
            values.put("media_type", mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : 3);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("scan", generation);
            if (db.update("files", values, "_data=?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert("files", null, values);
            }
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the id at the end of the uri picks the row, and selection and selectionArgs are
        // ignored, unlike the platform MediaStore, which also deletes by selection on a table uri.
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "_id=?", id, null, null, null)) {
            if (!cursor.moveToFirst() || !new File(cursor.getString(0)).delete()) {
                return 0;
            }
        }
        return db.delete("files", "_id=?", id);
    }

    /** Rows come from the files themselves, so an insert adds nothing. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is changed and 0 is returned, unlike the platform MediaStore, which writes the
        // values to the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, unlike the platform MediaStore, which gives the MIME type of a
        // media item uri.
        return null;
    }
}
