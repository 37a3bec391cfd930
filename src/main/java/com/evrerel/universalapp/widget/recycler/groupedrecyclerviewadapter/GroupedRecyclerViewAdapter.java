package com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over groups: each group shows an optional header row, its child rows and
 * an optional footer row, one after the other. Subclasses give the counts, layouts and bindings per
 * group; the adapter turns them into flat positions.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x7f0d0001;
    public static final int TYPE_FOOTER = 0x7f0d0002;
    public static final int TYPE_CHILD = 0x7f0d0003;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected Context mContext;
    protected OnHeaderClickListener mOnHeaderClickListener;
    protected OnFooterClickListener mOnFooterClickListener;
    protected OnChildClickListener mOnChildClickListener;

    /**
     * The position whose view type was asked last; RecyclerView asks it just before it creates
     * the holder for that position, so custom view types still map to header, footer or child.
     */
    private int mTempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /**
     * Rows of one group: header, children and footer.
     */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    /**
     * The group that the flat position falls in, or -1 past the end.
     */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child index inside its group of the flat position, or -1 for a header, a footer or a
     * position past the end.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        int child = position - getPositionForGroupHeader(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /**
     * The flat position of the group's first row (its header when it has one).
     */
    public int getPositionForGroupHeader(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    /**
     * The flat position of a child row, counting the headers and footers before it.
     */
    public int getChildPositionInAllGroup(int groupPosition, int childPosition) {
        return getPositionForGroupHeader(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    public boolean isHeader(int position) {
        int group = getGroupPositionForPosition(position);
        return group >= 0 && hasHeader(group) && position == getPositionForGroupHeader(group);
    }

    public boolean isFooter(int position) {
        int group = getGroupPositionForPosition(position);
        return group >= 0 && hasFooter(group)
                && position == getPositionForGroupHeader(group) + countGroupItem(group) - 1;
    }

    @Override
    public int getItemViewType(int position) {
        mTempPosition = position;
        int group = getGroupPositionForPosition(position);
        if (isHeader(position)) {
            return getHeaderViewType(group);
        }
        if (isFooter(position)) {
            return getFooterViewType(group);
        }
        return getChildViewType(group, getChildPositionForPosition(group, position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER || (viewType != TYPE_FOOTER && viewType != TYPE_CHILD && isHeader(mTempPosition))) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER || (viewType != TYPE_CHILD && isFooter(mTempPosition))) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final int group = getGroupPositionForPosition(position);
        if (isHeader(position)) {
            if (mOnHeaderClickListener != null) {
                holder.itemView.setOnClickListener(v -> mOnHeaderClickListener.onHeaderClick(this, holder, group));
            }
            onBindHeaderViewHolder(holder, group);
        } else if (isFooter(position)) {
            if (mOnFooterClickListener != null) {
                holder.itemView.setOnClickListener(v -> mOnFooterClickListener.onFooterClick(this, holder, group));
            }
            onBindFooterViewHolder(holder, group);
        } else {
            final int child = getChildPositionForPosition(group, position);
            if (mOnChildClickListener != null) {
                holder.itemView.setOnClickListener(v -> mOnChildClickListener.onChildClick(this, holder, group, child));
            }
            onBindChildViewHolder(holder, group, child);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /**
     * The groups changed: every row is bound again.
     */
    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /**
     * itemCount children of the group, from childPositionStart on, changed.
     */
    public void changeRangeChild(int groupPosition, int childPositionStart, int itemCount) {
        if (groupPosition < getGroupCount()) {
            notifyItemRangeChanged(getChildPositionInAllGroup(groupPosition, childPositionStart), itemCount);
        }
    }
}
