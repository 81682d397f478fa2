/*
 * Queries one MediaStore table for the id, path, display name and size of each row. Each row
 * becomes a SelectMediaEntity, with a content uri built from the row id.
 */
package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads pictures (kind 1) or videos (kind 2) from MediaStore.
 */
public class MediaLoader2 {

    public static List<SelectMediaEntity> loadMedia(Context context, int kind) {
        // Any kind other than 1, not just 2, selects the video table.
        Uri table = kind == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        List<SelectMediaEntity> list = new ArrayList<>();
        // Try-with-resources closes the cursor. A null cursor leaves the list empty rather than
        // failing.
        try (Cursor c = context.getContentResolver().query(table, projection, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // Columns are read by their projection index: 2 is the name, 1 the path, 0 the id
                // (appended to the table uri) and 3 the size.
                list.add(new SelectMediaEntity(c.getString(2), c.getString(1), ContentUris.withAppendedId(table, c.getLong(0)).toString(), c.getLong(3)));
            }
        }
        return list;
    }
}
