/*
 * Holds media-picker state in static fields shared across the process: the selected, preview and
 * pending media lists, the folder list and the current folder. Setters refill the existing final
 * lists with clear and then addAll instead of replacing them, so a list obtained earlier from a
 * getter stays the live one. Getters hand out those same lists, not copies. Only the
 * selected-media methods are synchronized, on the class object.
 */
package com.luck.picture.lib.manager;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public final class SelectedManager {
    public final static int TYPE_IMAGE = 0;
    public final static int TYPE_VIDEO = 1;
    public final static int NO_TYPE = -1;
    public final static int MAX_SELECT_COUNT = 200;

    public static final ArrayList<LocalMedia> selectedMedias = new ArrayList<>();

    public static final ArrayList<LocalMedia> previewMedias = new ArrayList<>();

    public static final ArrayList<LocalMedia> pendingMedias = new ArrayList<>();

    public static final ArrayList<LocalMediaFolder> folderList = new ArrayList<>();

    public static LocalMediaFolder currentFolder;


    /**
     * A null argument is ignored and the current contents are kept. The parameter shadows the
     * field, hence the class-qualified name. The argument must be a different list from the held
     * one, because clearing first would empty it before the copy.
     */
    public static void setFolderList(List<LocalMediaFolder> folderList) {
        if (folderList != null) {
            clearFolderList();
            SelectedManager.folderList.addAll(folderList);
        }
    }

    public static void setPendingMedias(ArrayList<LocalMedia> pendingMedias) {
        if (pendingMedias != null) {
            clearPendingMedias();
            SelectedManager.pendingMedias.addAll(pendingMedias);
        }
    }

    /**
     * Unlike the folder and pending setters, this one has no null check, so the argument must be
     * non-null.
     */
    public static void setPreviewMedias(ArrayList<LocalMedia> previewMedias) {
        clearPreviewMedias();
        SelectedManager.previewMedias.addAll(previewMedias);
    }


    public synchronized static void addSelectedMedia(LocalMedia media) {
        SelectedManager.selectedMedias.add(media);
    }

    public synchronized static void addSelectedMedias(ArrayList<LocalMedia> medias) {
        SelectedManager.selectedMedias.addAll(medias);
    }

    public static void setCurrentFolder(LocalMediaFolder current) {
        SelectedManager.currentFolder = current;
    }

    public static void clearFolderList() {
        if (folderList.size() > 0) {
            folderList.clear();
        }
    }

    public static void clearPreviewMedias() {
        if (SelectedManager.previewMedias.size() > 0) {
            previewMedias.clear();
        }
    }

    public static void clearPendingMedias() {
        if (SelectedManager.pendingMedias.size() > 0) {
            pendingMedias.clear();
        }
    }

    /**
     * Synchronized like the other selected-media methods, but getSelectedMedias returns the shared
     * list itself. A caller that iterates it while other threads change it must hold the class
     * lock itself.
     */
    public synchronized static void clearSelectedMedias() {
        if (SelectedManager.selectedMedias.size() > 0) {
            selectedMedias.clear();
        }
    }

    public static ArrayList<LocalMediaFolder> getFolderList() {
        return folderList;
    }

    public static LocalMediaFolder getCurrentFolder() {
        return currentFolder;
    }

    public static ArrayList<LocalMedia> getPendingMedias() {
        return pendingMedias;
    }

    public static int getSelectedCount() {
        return SelectedManager.selectedMedias.size();
    }

    public static ArrayList<LocalMedia> getPreviewMedias() {
        return previewMedias;
    }


    public synchronized static ArrayList<LocalMedia> getSelectedMedias() {
        return SelectedManager.selectedMedias;
    }

    /**
     * Returns the first selected item's path, or an empty string rather than null when nothing is
     * selected.
     */
    public synchronized static String getFirstSelectedPath() {
        if (SelectedManager.selectedMedias.size() > 0) {
            return SelectedManager.selectedMedias.get(0).getPath();
        }
        return "";
    }
}
