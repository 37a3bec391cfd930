/*
 * Shows grouped camera settings in a RecyclerView, with one header per CameraGroupSettingInfo and
 * one child row per CameraSettingInfo, and no footers. A child whose info supplies a custom view
 * delegates both its layout choice and its binding to that view. Any other child gets a common row
 * whose subtitle, switch, value, arrow and red dot are toggled by bits of its type's show type.
 * Row clicks, throttled to one per second, and switch changes both go to a single
 * OnSettingListener. Synchronized setters replace or extend the group list and then trigger a
 * refresh.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraGroupSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICameraGroupSettingRightText;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 你可能需要知道的点
 * <p>
 * 以下都是 RecyclerView 的相关知识
 * <p>
 * onCreateViewHolder
 * 从xml加载子view，并构造 ViewHolder
 * 不在第一次notify/setAdapter的时候执行，必须要有xml布局view的时候才执行这个方法
 * <p>
 * <p>
 * onBindViewHolder
 * 根据 position 绑定数据
 * 因为每次加载 xml view，都需要加载一次 layoutManager.onLayoutChildren ，耗时较长
 * 所以利用了 RecyclerView.ViewHolder 的回收机制，进行了回收再利用，见 onCreateViewHolder
 * 调用 notifyDataChange 时，不是重新构造新的子view，而是在屏幕显示范围的 childView 不变居多
 * <p>
 * notifyDataChange
 * 重新执行所有 onBindViewHolder
 */
public class CameraPreferenceAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Only one listener is held; addOnSettingListener replaces any previous one.
     */
    private CameraPreferenceAdapter.OnSettingListener mListener;

    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    public CameraPreferenceAdapter(Context context) {
        super(context);
    }

    /**
     * Starts empty. setData stores the caller's list reference without copying, so a later addData
     * appends into that same list object.
     */
    private List<CameraGroupSettingInfo> groupSettingInfos = new ArrayList<>();

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hardware_item_new_setting_header;
    }

    /**
     * Scans every setting of every group. When several custom views report the same view type, the
     * last match in iteration order decides the layout. Any exception during the scan falls back
     * to the common layout.
     */
    private int getCustomLayout(int viewType) {
        try {
            int layoutId = R.layout.hardware_item_new_setting_common;
            List<CameraGroupSettingInfo> groupSettingInfos = this.groupSettingInfos;
            for (CameraGroupSettingInfo info : groupSettingInfos) {
                for (CameraSettingInfo settingInfo : info.getSettingInfos()) {
                    if (settingInfo.getView() != null && viewType == settingInfo.getView().getViewType()) {
                        layoutId = settingInfo.getView().getLayoutId();
                    }
                }
            }
            return layoutId;
        } catch (Exception e) {
            logger.d("getCustomLayout error:" + e.getMessage());
            return R.layout.hardware_item_new_setting_common;
        }
    }


    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        // The plain child type always uses the common layout. Any other type is resolved from the
        // custom views.
        if (viewType == GroupedRecyclerViewAdapter.TYPE_CHILD) {
            return R.layout.hardware_item_new_setting_common;
        }
        return getCustomLayout(viewType);
    }

    /**
     * A null list is ignored and the current data is kept. Otherwise the list is replaced and the
     * whole data set is refreshed.
     */
    public synchronized void setData(@Nullable List<CameraGroupSettingInfo> groupSettingInfos) {
        if (groupSettingInfos != null) {
            this.groupSettingInfos = groupSettingInfos;
            changeDataSet();
        }
    }

    /**
     * Replaces the list but notifies only the given child range, so the positions refer to the new
     * list.
     */
    public synchronized void setData(@Nullable List<CameraGroupSettingInfo> groupSettingInfos, int groupPositionStart, int childPositionStart, int itemCount) {
        if (groupSettingInfos != null) {
            this.groupSettingInfos = groupSettingInfos;
            changeRangeChild(groupPositionStart, childPositionStart, itemCount);
        }
    }

    /**
     * Appends to the list currently held, which may be the caller's own list from setData.
     */
    public synchronized void addData(@Nullable List<CameraGroupSettingInfo> groupSettingInfos) {
        if (groupSettingInfos != null) {
            this.groupSettingInfos.addAll(groupSettingInfos);
            changeDataSet();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getGroupCount() {
        return groupSettingInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception while looking up the group yields zero children instead of failing the
        // layout.
        try {
            return groupSettingInfos.get(groupPosition).getSettingInfos().size();
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        try {
            // Uses the custom view's type when one is present. Lookup exceptions are swallowed,
            // and the parent adapter's default child type is used instead.
            if (groupSettingInfos.get(groupPosition).getSettingInfos().get(childPosition).getView() != null) {
                return groupSettingInfos.get(groupPosition).getSettingInfos().get(childPosition).getView().getViewType();
            }
        } catch (Exception e) {
        }

        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.setting_category, groupSettingInfos.get(groupPosition).getGroupCategory());

        // The right text appears only when the group supplies a right-text object. In the VISIBLE
        // state, a zero text, color or size leaves the view's current value, which may come from a
        // recycled header. The size is applied in pixels. Any other visibility value is copied as
        // given.
        if (groupSettingInfos.get(groupPosition).getRightText() != null) {

            TextView textView = holder.get(R.id.setting_header_right_text);
            ICameraGroupSettingRightText rightText = groupSettingInfos.get(groupPosition).getRightText();

            if (rightText.getVisibility() == View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);

                // use interface text methods if supply.
                if (rightText.getText() != 0) {
                    textView.setText(rightText.getText());
                }

                if (rightText.getTextColor() != 0) {
                    textView.setTextColor(rightText.getTextColor());
                }

                if (rightText.getTextSize() != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) rightText.getTextSize());
                }

                // The click handler receives the whole group list and the group position, so it
                // can inspect or change sibling settings.
                textView.setOnClickListener((v) -> rightText.onClick(textView, mContext, groupSettingInfos, groupPosition));

            } else {
                textView.setVisibility(rightText.getVisibility());
            }

        } else {
            holder.get(R.id.setting_header_right_text).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }


    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        CameraSettingInfo info = groupSettingInfos.get(groupPosition).getSettingInfos().get(childPosition);

        if (info.getView() != null) {
            info.getView().bind(this, mContext, holder, groupSettingInfos, groupPosition, childPosition);
        } else {
            bindCommonChildViewHolder(holder, groupPosition, childPosition);
        }

        // Each bind subscribes a click stream for this row. throttleFirst drops clicks within 1000
        // ms of the last accepted one. The info and positions are those captured at bind time.
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (mListener != null) {
                        mListener.onItemClick(holder.itemView, info, groupPosition, childPosition);
                    }
                });
    }


    /**
     * Resets everything to the default look first, a 46 dp row showing only the arrow, because
     * holders are recycled between settings.
     */
    private void bindCommonChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // 初始化
        holder.itemView.getLayoutParams().height = DensityUtil.dp2px(mContext, 46);
        holder.setVisible(R.id.setting_subtitle, View.GONE);
        holder.setVisible(R.id.setting_switch, View.GONE);
        holder.setVisible(R.id.setting_value, View.GONE);
        holder.setVisible(R.id.setting_right_arrow, View.VISIBLE);
        holder.setVisible(R.id.setting_red_dot, View.GONE);

        CameraSettingInfo info = groupSettingInfos.get(groupPosition).getSettingInfos().get(childPosition);
        // The bits combine. For example, 0x24 sets 4 and 0x20, giving a 65 dp row with a subtitle,
        // a red dot and the arrow still visible. A value of 0x0A shows the switch, which removes
        // the arrow, together with the text value.
        int showType = info.getType().getShowType();
        holder.setText(R.id.setting_title, info.getType().getTitle());

        // showType 按位组合：4 副标题，2 开关，8 文本值，0x10 隐藏箭头，0x20 红点
        if ((showType & 4) == 4) {
            holder.itemView.getLayoutParams().height = DensityUtil.dp2px(mContext, 65);
            holder.setVisible(R.id.setting_subtitle, View.VISIBLE);
            holder.setText(R.id.setting_subtitle, info.getType().getSubtitle());
        }

        if ((showType & 2) == 2) {
            SwitchButton switchButton = holder.get(R.id.setting_switch);
            switchButton.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.setting_right_arrow, View.GONE);
            // 设置选中事件，动画距离为0，避免开关自动切换
            if (info.getData() instanceof Boolean) {
                switchButton.setAnimationDuration(0);
                switchButton.setCheckedNoEvent((Boolean) info.getData());
                switchButton.setAnimationDuration(300);
            }

            // The listener is attached after the programmatic check and forwards real toggles
            // through handleItemChecked.
            switchButton.setOnCheckedChangeListener((compoundButton, b) -> {
                handleItemChecked(switchButton, info, groupPosition, childPosition, compoundButton, b);
            });
        }

        if ((showType & 8) == 8) {
            holder.setVisible(R.id.setting_value, View.VISIBLE);
            // While loading, the text is cleared and a loading drawable sized to its minimum
            // bounds is shown on the right. Otherwise the drawable is removed, and the text is set
            // only for String data; any other data keeps the text left from an earlier bind.
            if (info.isLoading()) {
                holder.setText(R.id.setting_value, "");
                //更新value的icon
                final Drawable ro = mContext.getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
                ro.setBounds(0, 0, ro.getMinimumWidth(), ro.getMinimumHeight());
                ((android.widget.TextView) holder.get(R.id.setting_value)).setCompoundDrawables(null, null, ro, null);
            } else {
                //清除控件的icon值
                ((android.widget.TextView) holder.get(R.id.setting_value)).setCompoundDrawables(null, null, null, null);
                if (info.getData() instanceof String) {
                    holder.setText(R.id.setting_value, (String) info.getData());
                }
            }
        }

        if ((showType & 0x10) == 0x10) {
            // INVISIBLE keeps the arrow's space, unlike the switch case, which removes it with
            // GONE.
            holder.setVisible(R.id.setting_right_arrow, View.INVISIBLE);
        }

        if ((showType & 0x20) == 0x20) {
            holder.setVisible(R.id.setting_red_dot, View.VISIBLE);
        }
    }

    private void handleItemChecked(SwitchButton switchButton, CameraSettingInfo info, int groupPosition, int childPosition, CompoundButton compoundButton, boolean b) {
        if (mListener != null) {
            mListener.onItemChecked(switchButton, b, info, groupPosition, childPosition);
        }
    }


    public void addOnSettingListener(OnSettingListener listener) {
        mListener = listener;
    }

    /**
     * 需要主动调用
     */
    public void notifyDataSetChangedSafe() {
        // The Handler is created on the calling thread's Looper, so that thread must have one. The
        // refresh runs later, after the current work on that thread finishes.
        new Handler().post(() -> {
            notifyDataSetChanged();
        });
    }


    /**
     * onItemClick fires for throttled row clicks. onItemChecked fires only for user switch changes
     * on common rows.
     */
    public interface OnSettingListener {

        void onItemClick(View view, CameraSettingInfo info, int groupPosition, int childPosition);

        void onItemChecked(SwitchButton switchButton, boolean isChecked, CameraSettingInfo info, int groupPosition, int childPosition);
    }
}
