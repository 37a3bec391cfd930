/*
 * Holds one process-wide set of images grouped by folder and then by a second string key, plus the
 * index of the chosen folder. A picker can fill it once, and later screens read the same selection
 * through getInstance. Folder order is the LinkedHashMap's insertion order, and selectedIndex
 * picks a folder by that position.
 */
package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.smarthome.BaseImageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 图片缓存类,一次选择，可整体使用
 */
public class ImageCache {

    public static volatile ImageCache instance;
    public LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> images;
    public int selectedIndex = 0; //选择的图片文件夹下标

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    public ArrayList<BaseImageInfo> getSelectedImages() {

        if (images != null && images.size() > 0 && getImages() != null) {
            HashMap<String, ArrayList<BaseImageInfo>> selectedMap = getImages().get(getImages().keySet().toArray()[ImageCache.getInstance().getSelectedIndex()]);

            ArrayList<BaseImageInfo> selectedImages = new ArrayList<>();
            Object[] objects = selectedMap.keySet().toArray();
            // Keys are sorted in natural order and walked backwards, so the group under the
            // greatest key comes first; keys "a" and "b" give b's images, then a's.
            Arrays.sort(objects);
            for (int i = objects.length - 1; i >= 0; i--) {
                ArrayList<BaseImageInfo> imageList = selectedMap.get(objects[i]);
                selectedImages.addAll(imageList);
            }
            return selectedImages;
        }

        // Null rather than an empty list when no images are set or the map is empty.
        return null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setImages(LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> images) {
        this.images = images;
    }

    public HashMap<String, ArrayList<BaseImageInfo>> getSelectedImageMap() {
        if (getImages() == null) {
            return null;
        }
        return getImages().get(getImages().keySet().toArray()[ImageCache.getInstance().getSelectedIndex()]);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> getImages() {
        return images;
    }
}
