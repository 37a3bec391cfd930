/*
 * Builds a vertical block with a title, a subtitle and a RecyclerView whose items run left to
 * right and wrap onto new rows. Unlike the combo view, whose direction is chosen per setAdapter
 * call, the flex layout manager here is set once in initViews, so setAdapter only swaps the
 * adapter. The chained setters return this view and need the children found during construction.
 */
package cn.dorvonor.sme.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

/**
 * 标题、副标题加流式布局列表的视图
 */
public class FoodView extends LinearLayout {

    public final Context context;
    public TextView title;
    public TextView subTitle;
    public int itemCount;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;

    public FoodView(Context context) {
        this(context, null);
    }

    public FoodView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Application context, used only to get the inflater; the flex manager below is built from
        // getContext().
        this.context = context.getApplicationContext();
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        // Attaching to this as the root puts the inflated children straight into this
        // LinearLayout, so findViewById on the result finds them.
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_food_view, this);
        title = view.findViewById(R.id.text_title);
        subTitle = view.findViewById(R.id.text_sub_title);
        recyclerView = view.findViewById(R.id.rlv_food);
        // The manager stays on the RecyclerView across later setAdapter calls, so every adapter
        // gets the same wrapping row layout.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        //自动换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //主轴为水平方向，起点在左端
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //沿主轴起点对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        //设置布局管理器
        recyclerView.setLayoutManager(flexboxLayoutManager);
    }

    public FoodView setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public FoodView setTitle(String text) {
        title.setText(text);
        return this;
    }

    public FoodView setSubTitle(String text) {
        subTitle.setText(text);
        return this;
    }
}
