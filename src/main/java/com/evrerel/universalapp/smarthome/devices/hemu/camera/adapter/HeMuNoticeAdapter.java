/*
 * Shows camera alarm notices grouped by a string index, one RecyclerView row per NoticeGroup, each
 * with a sticky header and a nested two-column grid of that group's notices. Callers either
 * replace everything with setData or feed batches through appendDataItems. appendDataItems merges
 * each notice into the group with an equal index, or opens a new group at the end, then sends
 * precise change and insert notifications. onBindHeaderViewHolder turns the group index into a
 * label from the HardWare_Hour string array. onBindViewHolder builds a new HeMuNoticeChildAdapter
 * over the group's notice list on every bind, and GridSpacingDecoration pads the cells of that
 * nested grid.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.stickyrecycler.ItemSource;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeGroup;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class HeMuNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder>, ItemSource {
    private Context context;
    /**
     * Backing list: adapter position i is exactly groupData.get(i), so every notify call below is
     * an index into this list.
     */
    private List<NoticeGroup> groupData = new ArrayList<>();

    public HeMuNoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps an hour index to its display label; an index outside the array throws
     * ArrayIndexOutOfBoundsException, which onBindHeaderViewHolder catches.
     */
    private String getDisplayHour(int index) {
        String[] array = context.getResources().getStringArray(R.array.HardWare_Hour);
        return array[index];
    }

    /**
     * Consumes infoList: each notice is removed from the caller's list once placed, so the list is
     * empty on return. Each notice is matched by getIndex() against the existing groups with a
     * linear scan. The group count is re-read for every notice, so groups opened earlier in the
     * same call are searched too. Null or empty input returns without any notification.
     */
    public void appendDataItems(String groupIndex, List<NoticeInfo> infoList) {
        if(infoList == null || infoList.isEmpty())
            return;

        // Counts groups appended in this call; they sit at the tail, so with 3 existing groups and
        // 2 new ones the insert range starts at 5 - 2 = 3 with length 2.
        int nextRangeStart = 0; // 记录新增的消息分组数量
        ListIterator<NoticeInfo> infoIterator = infoList.listIterator();
        while (infoIterator.hasNext()) {
            boolean down = true;
            NoticeInfo info = infoIterator.next();
            String index = info.getIndex();
            for (int i = 0, len = groupData.size(); i < len; i++) {
                NoticeGroup group = groupData.get(i);
                if(group.getIndex().equals(index)) {
                    group.add(info);
                    Logger2.getLogger("hemu_notice").debug("notifyItemChanged");
                    // Only this existing row changed content, so only its position is rebound
                    // rather than the whole list.
                    notifyItemChanged(i);
                    down = false;
                    break;
                }
            }

            // 当前为新组，需要添加到分组列表中
            if(down) {
                NoticeGroup group = new NoticeGroup();
                group.add(info);
                groupData.add(group);
                nextRangeStart++;
            }

            // Removing through the iterator empties the caller's list without a
            // ConcurrentModificationException during the loop.
            infoIterator.remove();
        }

        // One range insert covers all new groups because each was appended at the end, in order.
        if(nextRangeStart > 0) {
            Logger2.getLogger("hemu_notice").debug("notifyItemRangeInserted");
            notifyItemRangeInserted(groupData.size() - nextRangeStart, nextRangeStart);
        }
    }

    /**
     * Empties each group's notice list, drops all groups, then forces a full rebind.
     */
    public void clear() {
        if(groupData != null) {
            if(!groupData.isEmpty()) {
                for (NoticeGroup group : groupData) {
                    List<NoticeInfo> noticeInfoList = group.getNoticeInfoList();
                    if(noticeInfoList != null)
                        noticeInfoList.clear();
                }
            }

            groupData.clear();
            groupData.addAll(groupData);
            notifyDataSetChanged();
        }
    }

    /**
     * Flattens every group's notices into one new list in group order; with no groups the result
     * is an empty list.
     */
    public List<NoticeInfo> getChildData() {
        List<NoticeInfo> result = new ArrayList<>();
        if (groupData != null && !groupData.isEmpty())
            for (NoticeGroup group : groupData)
                result.addAll(group.getNoticeInfoList());
        return result;
    }

    /**
     * Returns the live backing list, not a copy; changing it directly bypasses the adapter's
     * notifications.
     */
    public List<NoticeGroup> getGroupData() {
        return groupData;
    }

    @Override
    public long getHeaderId(int i) {
        return getItem(i).hashCode();
    }

    @Override
    public NoticeGroup getItem(int i) {
        return groupData.get(i);
    }

    @Override
    public int getItemCount() {
        return groupData.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headHolder = (HeaderViewHolder) holder;
        NoticeGroup group = getItem(position);
        String index = group.getIndex();
        // The group index is parsed as a decimal hour number; a non-numeric index, or one past the
        // array, is caught here and the header text is left as it was.
        try {
            headHolder.getGroupText().setText(getDisplayHour(Integer.parseInt(index)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildListViewHolder childHolder = (ChildListViewHolder)holder;

        // Every bind installs a new two-column vertical grid manager on the nested list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        childHolder.getRecyclerView().setLayoutManager(layoutManager);

        // The decoration is created once per holder; on later binds it is removed first, so the
        // add below never stacks a second copy and doubles the spacing.
        if (childHolder.getItemDecoration() == null) {
            childHolder.setItemDecoration(new GridSpacingDecoration(DensityUtil.dip2px(context, 1.0f)));
        } else {
            childHolder.getRecyclerView().removeItemDecoration(childHolder.getItemDecoration());
        }

        childHolder.getRecyclerView().addItemDecoration(childHolder.getItemDecoration());

        // A new child adapter is created on every bind and given this group's notices, replacing
        // whatever adapter the recycled holder showed before.
        childHolder.setChildAdapter(new HeMuNoticeChildAdapter(context));
        childHolder.getChildAdapter().setDataItems(groupData.get(position).getNoticeInfoList());
        childHolder.getRecyclerView().setAdapter(childHolder.getChildAdapter());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_notice_list_item_head_view, viewGroup, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ChildListViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_notice_item, viewGroup, false));
    }

    /**
     * Replaces all groups with data and rebinds everything; the old groups' notice lists are
     * emptied first.
     */
    public void setData(List<NoticeGroup> data) {
        if(groupData != null) {
            if(!groupData.isEmpty()) {
                for (NoticeGroup group : groupData) {
                    List<NoticeInfo> noticeInfoList = group.getNoticeInfoList();
                    noticeInfoList.clear();
                }
            }

            groupData.clear();
            groupData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView groupText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            groupText = itemView.findViewById(R.id.tv_group);
        }

        public TextView getGroupText() {
            return groupText;
        }
    }

    public class ChildListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private HeMuNoticeChildAdapter childAdapter;
        private RecyclerView.ItemDecoration itemDecoration;

        public ChildListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_group);
        }

        public RecyclerView.ItemDecoration getItemDecoration() {
            return itemDecoration;
        }

        public RecyclerView.ItemDecoration setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return itemDecoration;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public HeMuNoticeChildAdapter getChildAdapter() {
            return childAdapter;
        }

        public HeMuNoticeChildAdapter setChildAdapter(HeMuNoticeChildAdapter adapter) {
            this.childAdapter = adapter;
            return adapter;
        }
    }

    /**
     * Pads grid cells so that neighbours sit spacing apart with no padding on the outer edges:
     * half of the spacing goes on each side of a row boundary and of the first/last column
     * boundary.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Split in half with integer division, so an odd value such as 3 gives 1 on each side, 2
         * between two cells.
         */
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Relies on the nested list using a GridLayoutManager, as set in onBindViewHolder; any
            // other manager type fails this cast.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int childCount = parent.getAdapter().getItemCount();
            int column = gridLayoutManager.getSpanCount();//默认一行的列数

            int position = parent.getChildAdapterPosition(view); //当前view的索引
            // Row and column come from the adapter position: with 2 columns, position 5 is row 2,
            // column 1.
            int row = position / column; //当前view的行号
            int columnIndex = position % column; //当前view的列号

            //top
            if (row == 0) { //第一行
                outRect.top = 0;  //第一行top为0。
                outRect.bottom = spacing / 2; //top为0的话，bottom就应该等于两个子view的间隔的一半
            } else {
                outRect.top = spacing / 2; //其他行top值为两个子view间隔的一半
                // A row is the last one when fewer than column cells remain from row * column:
                // with 5 items and 2 columns, row 2 has 5 - 4 = 1 < 2 cells, so its bottom is 0.
                if (childCount - row * column < column) {
                    //最后一行
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = spacing / 2;
                }
            }

            //left right
            if (columnIndex == 0) {
                //第一列，left应该等于0
                outRect.left = 0;
                //right为两个子View间隔的一半
                outRect.right = spacing / 2;
            } else if (columnIndex == column - 1) {
                //最后一列
                //left为两个子View间隔的一半
                outRect.left = spacing / 2;
                //right为0
                outRect.right = 0;
            }
        }
    }
}
