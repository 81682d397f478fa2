// Stand-in for the maker's picture-select library (not served by any registry): one picked media file.
package com.stark.picselect.entity;

public class SelectMediaEntity {
    private final String mediaName;
    private final String path;
    private final String uri;
    private final long size;

    public SelectMediaEntity(String mediaName, String path, String uri, long size) {
        this.mediaName = mediaName;
        this.path = path;
        this.uri = uri;
        this.size = size;
    }

    public String getMediaName() {
        return mediaName;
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
