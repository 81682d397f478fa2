// Stand-in for the maker's picture-select library (not served by any registry): one picked media file, a
// MediaStore row as the maker's media loader reads it.
package com.stark.picselect.entity;

import stark.common.basic.media.MediaInfo;

public class SelectMediaEntity extends MediaInfo {

    public SelectMediaEntity(String mediaName, String path, String uri, long size) {
        super(mediaName, path, uri, size);
    }

    public String getMediaName() {
        return getName();
    }
}
