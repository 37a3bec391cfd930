/*
 * Splits a flat list of camera items into pages of four shown as a 2×2 grid in a draggable pager,
 * and caches one CameraSubView per camera source id. A page's contents come purely from list
 * position, so the drag callbacks reorder cameras by swapping entries in cameraItems. getView
 * looks up or creates the sub view, starts it when its page is the current page or next to it, and
 * positions its video view by grid slot. setCurrentPage starts the chosen page's views and stops
 * all others. destroyItem, releaseAll and removeCameraBySrcId stop views and drop views or items.
 */
package com.evrerel.universalapp.smarthome.multiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.widget.draggableviewpager.DraggableAdapter;
import com.evrerel.universalapp.smarthome.widget.draggableviewpager.DraggableViewPager;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CameraPagerAdapter implements DraggableAdapter {


    // 每页摄像头数
    private static final int CAMERAS_PER_PAGE = 4;

    public Context context;
    public DraggableViewPager viewPager;

    /**
     * Ordered list that defines paging: the item at position p sits on page p / 4, slot p % 4.
     * setCameras, releaseAll and containsCamera lock on this list; the other readers and writers
     * do not.
     */
    public List<CameraItem> cameraItems = new ArrayList<>();
    /**
     * Keyed by the exact source id string. Entries are added by createSubView and removed only by
     * destroyItem, so setCameras and releaseAll leave cached views in place.
     */
    public final ConcurrentHashMap<String, CameraSubView> subViews = new ConcurrentHashMap<>();

    public CameraPagerAdapter(Context context, DraggableViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public View getView(int page, int index) {
        // For a page at or past getCount() the sublist is empty, so get(index) throws
        // IndexOutOfBoundsException; callers must pass a valid page and slot.
        CameraItem item = getItemAt(page, index);
        CameraInfo cameraInfo = item.getCameraInfo();
        CameraSubView subView = subViews.get(cameraInfo.getSrcId());
        if (subView == null) {
            subView = createSubView(cameraInfo);
        }
        // The current page and one page on each side are started so a swipe lands on running
        // video; farther pages are only laid out. showPage returns at once if the view is already
        // shown.
        if (page == viewPager.getCurrentPage() || page==(viewPager.getCurrentPage()-1) ||page==(viewPager.getCurrentPage()+1)){
            subView.showPage();
        }
        // index is the slot within the page (0 to 3), which selects the row and column rules.
        layoutVideoView(subView.getRootView(), index, getRowCount(), getColumnCount());
        return subView.getRootView();
    }

    /**
     * bind inflates the view and runs updateStatus with pageShown still false, so status messages
     * appear but playback waits for showPage.
     */
    public final CameraSubView createSubView(CameraInfo cameraInfo) {
        CameraSubView subView = new CameraSubView(context, cameraInfo);
        subView.bind();
        // put replaces any earlier sub view cached under the same source id.
        subViews.put(cameraInfo.getSrcId(), subView);
        return subView;
    }

    public CameraSubView getSubView(String cameraSrcId){
        return subViews.get(cameraSrcId);
    }

    @Override
    public int getCount() {
        // Ceiling division: 5 items give (5 + 3) / 4 = 2 pages, 4 items give 1, and an empty list
        // gives 0.
        return (cameraItems.size() + CAMERAS_PER_PAGE - 1) / CAMERAS_PER_PAGE;
    }

    @Override
    public int getPageSize(int page) {
        return getPageItems(page).size();
    }

    @Override
    public int getStartPage() {
        return 0;
    }

    @Override
    public Object getItem(int page, int index) {
        return getPageItems(page).get(index);
    }

    @Override
    public void moveItemToPrevPage(int page, int index) {
        if (page > 0) {
            // The swap target is the last slot of the previous page, e.g. page 1, index 2 gives
            // position 6, swapped with position 3.
            int curItemPos = page * CAMERAS_PER_PAGE + index;
            // 与上一页的最后一项交换
            Collections.swap(cameraItems, curItemPos, page * CAMERAS_PER_PAGE - 1);
        }
    }


    /**
     * 设置全屏或解除全屏的方法
     * @param page
     * @param index
     */
    public void setItemFullScreen(int page, int index,boolean isFullScreen){
        Logger2.getLogger("CameraDraggableViewPagerAdapter").info("onItemFullScreen: page:" + page + " index:" +index);
        CameraItem item = getItemAt(page, index);
        List<CameraItem> list = getPageItems(page);
        // Assumes every item on the page already has a cached sub view, as getView creates them.
        // Leaving full screen makes the other players visible again and restarts them through
        // showPage.
        for (int i = 0; i < list.size(); i++) {
            if(i!=index){
                if(isFullScreen){
                    subViews.get(list.get(i).getCameraInfo().getSrcId()).setPlayerHidden(true);
                }else {
                    subViews.get(list.get(i).getCameraInfo().getSrcId()).setPlayerHidden(false);
                    subViews.get(list.get(i).getCameraInfo().getSrcId()).showPage();
                }
            }
        }
        // Only the full-screen camera is unmuted; it is muted again when full screen ends.
        if(isFullScreen){
            subViews.get(list.get(index).getCameraInfo().getSrcId()).setMuted(false);
        }else {
            subViews.get(list.get(index).getCameraInfo().getSrcId()).setMuted(true);
        }
    }


    @Override
    public void moveItemToNextPage(int page, int index) {
        // A next page exists only if it holds at least one item, so position (page + 1) * 4 is
        // always valid, e.g. page 0, index 1 swaps positions 1 and 4.
        if (page + 1 < getCount()) {
            int curItemPos = page * CAMERAS_PER_PAGE + index;
            // 与下一页的第一项交换
            Collections.swap(cameraItems, curItemPos, (page + 1) * CAMERAS_PER_PAGE);
        }
    }

    @Override
    public void moveItemWithinPage(int page, int fromIndex, int toIndex) {
        // Both indices are slots on the same page, e.g. page 1 from 0 to 3 swaps positions 4 and
        // 7.
        int pageStart = page * CAMERAS_PER_PAGE;
        Collections.swap(cameraItems, pageStart + fromIndex, pageStart + toIndex);
    }

    @Override
    public void destroyItem(Object object) {
        // The cache entry is removed and its root view dropped, so the next getView for this
        // camera builds a new sub view.
        if (object != null) {
            CameraItem item = (CameraItem) object;
            CameraSubView subView = null;
            if (subViews.containsKey(item.getCameraInfo().getSrcId())){
                subView = subViews.remove(item.getCameraInfo().getSrcId());
                subView.hidePage(true);
            }

        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * A null list leaves the current items unchanged. New items replace the old ones, but cached
     * sub views are kept and reused when a source id matches.
     */
    public void setCameras(List<CameraInfo> cameraInfos) {
        if (cameraInfos != null) {
            synchronized (cameraItems) {
                cameraItems.clear();
                for (CameraInfo cameraInfo : cameraInfos) {
                    cameraItems.add(new CameraItem(cameraInfo));
                }
            }
        }
    }

    /**
     * With recycle true each view drops its root view and the item list is cleared; with false,
     * playback stops but views and items stay for reuse. The subViews cache is kept in both cases.
     */
    public void releaseAll(boolean recycle) {
        synchronized (cameraItems) {
            for (CameraItem item : cameraItems) {
                CameraSubView subView = subViews.get(item.getCameraInfo().getSrcId());
                if (subView != null) {
                    subView.hidePage(recycle);
                }
            }
            if (recycle) {
                cameraItems.clear();
            }
        }
    }

    public void layoutVideoView(View rootView, int index, int rowCount, int columnCount) {
        View videoView = rootView.findViewById(R.id.player_clvp_video);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        if (rowCount == 1) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            // For a 2×2 grid, slots 0 and 1 take the first-row branch and slots 2 and 3 the
            // last-row branch; the middle branch runs only with three or more rows.
            if (index < columnCount) {
                // 第一行
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else if (index < (rowCount - 1) * columnCount) {
                // 中间
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                // 最后一行
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }

        if (columnCount == 1) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            // With two columns, even slots (0, 2) take the first-column branch and odd slots (1,
            // 3) the last-column branch; the middle branch needs three or more columns.
            if (index % columnCount == 0) {
                // 第一列
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else if ((index % columnCount) == (columnCount - 1)) {
                // 最后一列
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else {
                // 中间列
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
        }

        // The params object is changed in place and set again so the view takes the new rules and
        // requests a new layout.
        videoView.setLayoutParams(params);
    }

    /**
     * Returns a live subList view of cameraItems, not a copy; a structural change to cameraItems
     * makes the returned list unusable.
     */
    public final List<CameraItem> getPageItems(int page) {
        return getPageSublist(page);
    }

    public final CameraItem getItemAt(int page, int index) {
        return getPageSublist(page).get(index);
    }

    public void removeItem(Object object){
        // CameraItem does not override equals, so this matches only the same item instance.
        if (cameraItems.contains(object)){
            cameraItems.remove(object);
        }
    }

    public boolean containsCamera(String srcId) {
        synchronized (cameraItems) {
            for (CameraItem item : cameraItems) {
                // Matching ignores case; srcId must not be null, since equalsIgnoreCase is called
                // on it.
                if (srcId.equalsIgnoreCase(item.getCameraInfo().getSrcId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final List<CameraItem> getPageSublist(int page) {
        // Example with 6 items: page 1 gives lastPos = min(8, 6) = 6 and returns positions 4 and
        // 5; page 2 is past getCount() and returns an empty list.
        if (getCount() > page) {
            int lastPos = (page + 1) * CAMERAS_PER_PAGE > cameraItems.size()
                    ? cameraItems.size()
                    : (page + 1) * CAMERAS_PER_PAGE;
            return cameraItems.subList(page * CAMERAS_PER_PAGE, lastPos);
        }
        return Collections.emptyList();
    }


    public void removeCameraBySrcId(String srcId) {
        // The loop breaks right after removing, which avoids iterating a list changed mid-loop; at
        // most one matching item is removed.
        for (CameraItem item : cameraItems) {
            if (item.getCameraInfo().getSrcId().equalsIgnoreCase(srcId)) {
                // The cache is looked up with the stored source id, since the list match
                // ignores case. The sub view stays cached with its root view dropped.
                CameraSubView cameraSubView = subViews.get(item.getCameraInfo().getSrcId());
                if (cameraSubView!=null){
                    cameraSubView.hidePage(true);
                }

                removeItem(item);
                break;
            }
        }
    }

    public void setCurrentPage(int position){
        Logger2.getLogger("CameraDraggableViewPagerAdapter").info("setCurrentPage:"+position);
        // A position past the last page is ignored and changes nothing.
        if (position>=getCount()){
            return;
        }
        // Items without a cached sub view are skipped. Views on every other page stop playback
        // through hidePageOnly, so after this call only the chosen page's views are shown.
        for (int i = 0; i < getCount(); i++) {
            if(i==position){
                for (int j = 0; j < getPageItems(i).size(); j++) {
                    CameraItem item = getItemAt(i,j);
                    if (item!=null){
                        CameraSubView cameraSubView  = subViews.get(item.getCameraInfo().getSrcId());
                        if (cameraSubView!=null){
                            cameraSubView.showPage();
                        }
                    }
                }
            }else {
                for (int j = 0; j < getPageItems(i).size(); j++) {
                    CameraItem item = getItemAt(i,j);
                    if (item!=null){
                        CameraSubView cameraSubView  = subViews.get(item.getCameraInfo().getSrcId());
                        if (cameraSubView!=null){
                            cameraSubView.hidePageOnly();
                        }
                    }
                }
            }
        }
    }
}
