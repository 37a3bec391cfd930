package com.evrerel.universalapp.smarthome.widget.draggableviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages are grids of a DraggableAdapter's items. A tap on an item is reported to
 * the Callback. A long press picks the item up; lifting the finger over another item of the page
 * swaps the two, and lifting it on the left or right edge swaps it with the last item of the
 * previous page or the first item of the next page. The Callback hears each move as flat
 * positions (page * items per page + index), as the adapter's lists hold them.
 */
public class DraggableViewPager extends ViewPager {

    /**
     * Item taps and moves.
     */
    public interface Callback {
        void onItemClick(int page, int index);

        void onItemMoved(int fromPosition, int toPosition);
    }

    private DraggableAdapter draggableAdapter;
    private Callback callback;
    private int dragPage = -1;
    private int dragIndex = -1;
    private View dragView;
    private final PagesAdapter pagesAdapter = new PagesAdapter();

    public DraggableViewPager(@NonNull Context context) {
        super(context);
    }

    public DraggableViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(DraggableAdapter adapter) {
        this.draggableAdapter = adapter;
        super.setAdapter(pagesAdapter);
        if (adapter != null && adapter.getStartPage() < adapter.getCount()) {
            setCurrentItem(adapter.getStartPage(), false);
        }
    }

    public DraggableAdapter getDraggableAdapter() {
        return draggableAdapter;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getCurrentPage() {
        return getCurrentItem();
    }

    private int getItemsPerPage() {
        return draggableAdapter.getColumnCount() * draggableAdapter.getRowCount();
    }

    /**
     * Rebuilds every page from the adapter.
     */
    public void notifyDataSetChanged() {
        pagesAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one item alone on its page, or the whole grid again.
     */
    public void setItemFullScreen(int page, int index, boolean isFullScreen) {
        View pageView = findViewWithTag(page);
        if (!(pageView instanceof ViewGroup)) {
            return;
        }
        ViewGroup rows = (ViewGroup) pageView;
        int columns = draggableAdapter.getColumnCount();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            boolean rowShown = false;
            for (int c = 0; c < row.getChildCount(); c++) {
                boolean shown = !isFullScreen || r * columns + c == index;
                row.getChildAt(c).setVisibility(shown ? View.VISIBLE : View.GONE);
                rowShown |= shown;
            }
            row.setVisibility(rowShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            drop(ev.getX(), ev.getY());
        } else if (action == MotionEvent.ACTION_CANCEL) {
            endDrag();
        }
        // While an item is held the pager does not scroll.
        return true;
    }

    private void drop(float x, float y) {
        int page = dragPage;
        int index = dragIndex;
        endDrag();
        int perPage = getItemsPerPage();
        int from = page * perPage + index;
        int edge = getWidth() / 8;
        if (x < edge) {
            if (page > 0) {
                draggableAdapter.moveItemToPrevPage(page, index);
                moved(from, page * perPage - 1);
            }
        } else if (x > getWidth() - edge) {
            if (page + 1 < draggableAdapter.getCount()) {
                draggableAdapter.moveItemToNextPage(page, index);
                moved(from, (page + 1) * perPage);
            }
        } else {
            int target = indexAt(page, x, y);
            if (target >= 0 && target != index) {
                draggableAdapter.moveItemWithinPage(page, index, target);
                moved(from, page * perPage + target);
            }
        }
    }

    private void moved(int from, int to) {
        notifyDataSetChanged();
        if (callback != null) {
            callback.onItemMoved(from, to);
        }
    }

    /**
     * Index of the page's item under the point (pager coordinates), or -1.
     */
    private int indexAt(int page, float x, float y) {
        int size = draggableAdapter.getPageSize(page);
        int columns = draggableAdapter.getColumnCount();
        int rows = draggableAdapter.getRowCount();
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        int column = Math.min(columns - 1, (int) (x * columns / getWidth()));
        int row = Math.min(rows - 1, (int) (y * rows / getHeight()));
        int index = row * columns + column;
        return index < size ? index : -1;
    }

    private void startDrag(int page, int index, View view) {
        if (draggableAdapter == null || !draggableAdapter.isEnabled()) {
            return;
        }
        dragPage = page;
        dragIndex = index;
        dragView = view;
        view.setAlpha(0.5f);
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
        }
        dragView = null;
        dragPage = -1;
        dragIndex = -1;
    }

    /**
     * Each page is a column of rows; each row holds getColumnCount() cells of equal weight.
     */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return draggableAdapter == null ? 0 : draggableAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt on every notifyDataSetChanged, as their items may have moved.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int page) {
            Context context = container.getContext();
            LinearLayout pageView = new LinearLayout(context);
            pageView.setOrientation(LinearLayout.VERTICAL);
            pageView.setTag(page);
            int columns = draggableAdapter.getColumnCount();
            int size = draggableAdapter.getPageSize(page);
            for (int r = 0; r < draggableAdapter.getRowCount(); r++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                pageView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                for (int c = 0; c < columns; c++) {
                    final int index = r * columns + c;
                    View cell;
                    if (index < size) {
                        cell = draggableAdapter.getView(page, index);
                        if (cell.getParent() instanceof ViewGroup) {
                            ((ViewGroup) cell.getParent()).removeView(cell);
                        }
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.onItemClick(page, index);
                                }
                            }
                        });
                        cell.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                startDrag(page, index, v);
                                return true;
                            }
                        });
                    } else {
                        cell = new View(context);
                    }
                    row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            ViewGroup pageView = (ViewGroup) object;
            container.removeView(pageView);
            // Items of a page that no longer exists are not handed back.
            if (page < draggableAdapter.getCount()) {
                for (int i = 0; i < draggableAdapter.getPageSize(page); i++) {
                    draggableAdapter.destroyItem(draggableAdapter.getItem(page, i));
                }
            }
            for (int r = 0; r < pageView.getChildCount(); r++) {
                ((ViewGroup) pageView.getChildAt(r)).removeAllViews();
            }
        }
    }
}
