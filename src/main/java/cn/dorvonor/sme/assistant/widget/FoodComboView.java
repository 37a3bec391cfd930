/*
 * Builds a vertical block from an inflated layout holding a title, a subtitle and a RecyclerView,
 * filled through chained setters that each return the view itself. Every constructor ends in the
 * three-argument one, which inflates the children before any setter can run, so setTitle,
 * setSubTitle and setAdapter rely on initViews having found those children.
 */
package cn.dorvonor.sme.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 标题、副标题加列表的组合视图
 */
public class FoodComboView extends LinearLayout {

    public final Context context;
    public TextView title;
    public TextView subTitle;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;

    public FoodComboView(Context context) {
        this(context, null);
    }

    public FoodComboView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodComboView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stored field is the application context and is used only for inflation; setAdapter
        // builds its layout manager from getContext() instead.
        this.context = context.getApplicationContext();
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the lookups below search this view's own tree.
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_food_combo_view, this);
        title = view.findViewById(R.id.text_title);
        subTitle = view.findViewById(R.id.text_sub_title);
        recyclerView = view.findViewById(R.id.rlv_food);
    }

    public FoodComboView setAdapter(int oritation, BaseQuickAdapter adapter) {
        this.adapter = adapter;
        // A new LinearLayoutManager is made on every call, so oritation
        // (LinearLayoutManager.VERTICAL or HORIZONTAL) can change the list direction each time the
        // adapter is replaced.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), oritation, false));
        recyclerView.setAdapter(adapter);
        return this;
    }

    public FoodComboView setTitle(String text) {
        title.setText(text);
        return this;
    }

    public FoodComboView setSubTitle(String text) {
        subTitle.setText(text);
        return this;
    }
}
