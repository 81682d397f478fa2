// Stand-in for the maker's stark.common.basic library (not served by any registry): finds the MediaStore
// content uri of a file, or a file uri when MediaStore does not know it.
package stark.common.basic.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriUtil {

    public static Uri path2Uri(Context context, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        }
        return Uri.fromFile(new File(path));
    }
}
