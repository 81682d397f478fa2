package util;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** Renames the file within its folder. */
    public static boolean rename(String path, String newName) {
        File file = new File(path);
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /** The file's size as readable text, in the largest unit that keeps it at 1 or more. */
    public static String getSize(String path) {
        long size = new File(path).length();
        int type = 1;
        while (type < 4 && size >= Math.pow(1024, type)) {
            type++;
        }
        return FileSizeUtils.formatSize(size, type);
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static long getLastModified(String path) {
        return new File(path).lastModified();
    }

    /** The media file's duration in milliseconds, 0 when it can't be read. */
    public static long getDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static File getFileByPath(String path) {
        return new File(path);
    }

    /** The folder part of the path, ending with the separator, so that a file name can follow it. */
    public static String getDirName(String path) {
        return new File(path).getParent() + File.separator;
    }
}
