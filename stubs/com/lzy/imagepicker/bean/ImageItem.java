// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served here): only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A chosen image or video. */
public class ImageItem implements Serializable {
    public String path;
    public String mimeType;
    public int width;
    public int height;
}
