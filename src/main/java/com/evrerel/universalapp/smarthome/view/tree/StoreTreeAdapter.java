package com.evrerel.universalapp.smarthome.view.tree;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The organization tree in a list: the shown rows are the roots and the children of expanded
 * nodes, indented by depth. Tapping a node with children opens it (asking the listener to load
 * the children the first time) or closes it; tapping a leaf selects that store.
 */
public class StoreTreeAdapter extends BaseAdapter {

    public interface StoreTreeListener {
        /** The node with this id, shown at position, is to be opened and its children are not loaded yet. */
        void onExpand(String id, int position);

        /** The store was selected: its name and id. */
        void onStoreSelected(String cityName, String id);
    }

    private final Context context;
    private final StoreTreeListener listener;
    private LinkedList<StoreNode> shown = new LinkedList<>();
    private String selectedId = "";
    private final Map<Integer, StoreNode> pendingExpand = new HashMap<>();

    public StoreTreeAdapter(Context context, ListView listView, StoreTreeListener listener) {
        this.context = context;
        this.listener = listener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNodeClick(position);
            }
        });
    }

    /** Shows these nodes (the list itself is used, and changed as nodes open and close). */
    public void setData(LinkedList<StoreNode> nodes) {
        shown = nodes == null ? new LinkedList<StoreNode>() : nodes;
        pendingExpand.clear();
        notifyDataSetChanged();
    }

    public void setSelectedId(String id) {
        selectedId = id == null ? "" : id;
        notifyDataSetChanged();
    }

    public void clear() {
        shown = new LinkedList<>();
        selectedId = "";
        pendingExpand.clear();
        notifyDataSetChanged();
    }

    /** Opens the node at position with these children, shown right under it. */
    public void addChildren(List<StoreNode> children, int position) {
        StoreNode pending = pendingExpand.remove(position);
        if (pending != null) {
            position = shown.indexOf(pending);
        }
        showChildren(children, position);
    }

    private void showChildren(List<StoreNode> children, int position) {
        if (position < 0 || position >= shown.size()) {
            return;
        }
        StoreNode parent = shown.get(position);
        List<StoreNode> list = children == null ? new ArrayList<StoreNode>() : new ArrayList<>(children);
        removeShownDescendants(parent);
        for (StoreNode child : list) {
            child.setParent(parent);
            child.setLevel(parent.getLevel() + 1);
        }
        parent.setChildren(new ArrayList<>(list));
        parent.setExpanded(true);
        shown.addAll(position + 1, list);
        notifyDataSetChanged();
    }

    private void onNodeClick(int position) {
        StoreNode node = shown.get(position);
        if (node.hasChildren()) {
            if (node.isExpanded()) {
                removeShownDescendants(node);
                node.setExpanded(false);
                notifyDataSetChanged();
            } else if (!node.getChildren().isEmpty()) {
                showChildren(node.getChildren(), position);
            } else if (listener != null) {
                pendingExpand.put(position, node);
                listener.onExpand(String.valueOf(node.getId()), position);
            }
        } else {
            selectedId = String.valueOf(node.getId());
            notifyDataSetChanged();
            if (listener != null) {
                listener.onStoreSelected(node.getName(), selectedId);
            }
        }
    }

    /** Takes the shown rows under node (deeper than it, right after it) off the list, closing them. */
    private void removeShownDescendants(StoreNode node) {
        int index = shown.indexOf(node);
        if (index < 0) {
            return;
        }
        while (index + 1 < shown.size() && shown.get(index + 1).getLevel() > node.getLevel()) {
            shown.remove(index + 1).setExpanded(false);
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public StoreNode getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        StoreNode node = shown.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight((int) (48 * density));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setPadding((int) ((16 + 20 * node.getLevel()) * density), 0, (int) (16 * density), 0);
        String mark = node.hasChildren() ? (node.isExpanded() ? "▾ " : "▸ ") : "  ";
        boolean selected = !node.hasChildren() && selectedId.equals(String.valueOf(node.getId()));
        row.setText(mark + node.getName() + (selected ? "  ✓" : ""));
        row.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        return row;
    }
}
