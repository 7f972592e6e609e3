/*
 * Plain holder for a picker entry's display name, path and thumbnail path, used for single images
 * and albums alike. Its fields are public and mutable, and can also be read through the getters.
 */
package app.picker.model;

/**
 * One image of the picker, or one album: then the path is the folder and the thumbnail its newest
 * image.
 */
public class ImageItem {

    public String name;
    public String path;
    public String thumbPath;

    public ImageItem(String name, String path, String thumbPath) {
        this.name = name;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
