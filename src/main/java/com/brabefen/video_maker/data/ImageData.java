/*
 * One photo's path, its folder's name and that folder's count.
 */
package com.brabefen.video_maker.data;

/** One selected photo. */
public class ImageData {
    public String imageUrl;
    public String folderName;
    public int folderCount;
}
