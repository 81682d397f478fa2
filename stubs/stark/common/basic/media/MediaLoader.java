// Stand-in for the maker's stark.common.basic library (not served by any registry): reads audio and
// documents from MediaStore through the application's ContentResolver.
package stark.common.basic.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;

public class MediaLoader {

    private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

    public static List<AudioBean> loadAudio() {
        List<AudioBean> list = new ArrayList<>();
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = Utils.getApp().getContentResolver().query(table, PROJECTION, null, null, null)) {
            while (c != null && c.moveToNext()) {
                list.add(new AudioBean(c.getString(2), c.getString(1), ContentUris.withAppendedId(table, c.getLong(0)).toString(), c.getLong(3)));
            }
        }
        return list;
    }

    /** Files whose extension is one of the types, each given as "application/EXT". */
    public static List<MediaInfo> loadDoc(List<String> types) {
        List<MediaInfo> list = new ArrayList<>();
        if (types.isEmpty()) {
            return list;
        }
        StringBuilder selection = new StringBuilder();
        String[] args = new String[types.size()];
        for (int i = 0; i < args.length; i++) {
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args[i] = "%." + types.get(i).substring(types.get(i).indexOf('/') + 1);
        }
        Uri table = MediaStore.Files.getContentUri("external");
        try (Cursor c = Utils.getApp().getContentResolver().query(table, PROJECTION, selection.toString(), args, null)) {
            while (c != null && c.moveToNext()) {
                list.add(new MediaInfo(c.getString(2), c.getString(1), ContentUris.withAppendedId(table, c.getLong(0)).toString(), c.getLong(3)));
            }
        }
        return list;
    }
}
