// Stand-in for the maker's stark.common.basic library (not served by any registry): one MediaStore row.
package stark.common.basic.media;

public class MediaInfo {
    private final String name;
    private final String path;
    private final String uri;
    private final long size;

    public MediaInfo(String name, String path, String uri, long size) {
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public long getSize() {
        return size;
    }
}
