// Stand-in for GalleryFinal (the fork with video and mime-type support, cn.finalteam.galleryfinal; not served here):
// only the members this app calls.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/** A picked photo or video: its file path, mime type and pixel size. */
public class PhotoInfo implements Serializable {
    private String photoPath;
    private String mineType;
    private int width;
    private int height;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getMineType() {
        return mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
