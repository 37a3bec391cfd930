/*
 * Shows a row of scene tiles, one per rule, inside a LinearLayout. When a tile is tapped, it
 * starts a spinning loading icon on that tile. Each tile is tagged with its rule's mode, or with
 * the rule's name for manual rules. A tap builds a SceneRuleItem from that tag and the rule and
 * passes it to the listener set through setListener. The holder registers itself on the default
 * EventBus when built. A SwitchEvent then stops the spinner on the view it carries, or stops the
 * latest animator when it carries no view.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 常用场景
 */
public class TypeDeviceSwitchSceneHolder extends RecyclerView.ViewHolder {

    /**
     * Latest list given to updateView, kept by reference.
     */
    public List<RuleSp> mDatas = null;
    public LinearLayout horizontalScrollView;
    private Context context;
    private SmDeviceListAdapter2.ItemClickListener mListener;
    /**
     * Most recently started animator. It is used only when a SwitchEvent carries no view.
     */
    private ObjectAnimator mObjectAnimator;

    public TypeDeviceSwitchSceneHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        horizontalScrollView = itemView.findViewById(R.id.sm_devicelist_scene_ll);
        // Registers on the default bus so that onEvent, marked with @Subscribe, receives
        // SwitchEvents on the main thread.
        EventBus.getDefault().register(this);
    }

    private View generateViewByRule(final RuleSp sp){

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root view has no layout params. updateView then gives
        // it a 105dp square.
        View mView = inflater.inflate(R.layout.hardware_devicelist_item_scene, null);

        // Mode-triggered rules use the mode as tag, icon and name. Rules without a mode that are
        // manually triggered use their name and get no icon. A rule that matches neither gets an
        // untagged tile with the layout's default content.
        if(!TextUtils.isEmpty(sp.getTriggers().getMode())){
            String mode = sp.getTriggers().getMode();
            mView.setTag(mode);
            // load image & name
            ImageView portraitIv = mView.findViewById(R.id.sm_scene_portrait_iv);
            TextView nameTv = mView.findViewById(R.id.sm_scene_name_tv);
            ImageView loadingView = mView.findViewById(R.id.sm_scene_loading);
            loadingView.setVisibility(View.GONE);
            SmartHomeIcons.loadSceneSquareIcon(context, portraitIv, mode);
            nameTv.setText(RuleTextHelper.getInstance().getModeName(mode));
        }else if(sp.getTriggers().isManualTrigger()){
            String name = sp.getName();
            mView.setTag(name);
            // load name
            ImageView portraitIv = mView.findViewById(R.id.sm_scene_portrait_iv);
            TextView nameTv = mView.findViewById(R.id.sm_scene_name_tv);
            ImageView loadingView = mView.findViewById(R.id.sm_scene_loading);
            loadingView.setVisibility(View.GONE);
            nameTv.setText(name);
        }
        return mView;
    }

    /**
     * Spins the tile's loading icon one full turn per second, repeating without end until it is
     * cancelled.
     */
    private void startAnimation(View view) {
        View loading = view.findViewById(R.id.sm_scene_loading);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            // The field keeps only the latest animator; each one is also kept on its loading view.
            mObjectAnimator = ObjectAnimator.ofFloat(loading, "rotation", 0f, 360f);
            // The tag key is the loading view's id resource, which lets stopAnimation find this
            // tile's animator from the view alone.
            loading.setTag(R.id.sm_scene_loading, mObjectAnimator);
            mObjectAnimator.setDuration(1000);
            mObjectAnimator.setRepeatCount(-1);
            mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            mObjectAnimator.start();
        }
    }

    /**
     * With a view, only that tile's spinner is hidden and its tagged animator cancelled. With
     * null, the field's latest animator is cancelled, but no icon is hidden.
     */
    private void stopAnimation(View view) {
        if (view != null) {
            View loading = view.findViewById(R.id.sm_scene_loading);
            if (loading != null) {
                loading.setVisibility(View.GONE);
                Object tagged = loading.getTag(R.id.sm_scene_loading);
                if (tagged instanceof ObjectAnimator) {
                    ((ObjectAnimator) tagged).cancel();
                }
            }
        } else if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.SwitchEvent event) {
        if (event != null) {
            // The event data must be a View or null; any other type throws a ClassCastException.
            stopAnimation((View) event.getData());
        }
    }

    public void setListener(SmDeviceListAdapter2.ItemClickListener listener) {
        this.mListener = listener;
    }

    public void updateView(List<RuleSp> datas) {
        mDatas = datas;
        horizontalScrollView.removeAllViews();
        // Tiles are rebuilt from scratch on each call. A null list throws here, after the old
        // tiles have already been removed.
        for (int i = 0; i < datas.size(); i++) {
            final RuleSp sp = datas.get(i);
            View mView = generateViewByRule(sp);
            // Fix layout size:
            ViewGroup.LayoutParams lp = mView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                lp = (ViewGroup.MarginLayoutParams)lp;
            } else if (lp == null) {
                // Null params get a 105dp square. Other params that are not margin params are
                // converted into margin params that keep their width and height.
                lp = new ViewGroup.MarginLayoutParams(DensityUtil.dp2px(context, 105f), DensityUtil.dp2px(context, 105f));
            } else {
                lp = new ViewGroup.MarginLayoutParams(lp);
            }
            mView.setLayoutParams(lp);
            horizontalScrollView.addView(mView);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a tap does nothing, not even the spinner.
                    if (mListener != null) {
                        final String tag = (String) view.getTag();

                        // Notify the listener and show loading:
                        com.evrerel.universalapp.smarthome.rule.model.SceneRuleItem item =
                                new com.evrerel.universalapp.smarthome.rule.model.SceneRuleItem();
                        item.setEventKey(tag);
                        item.setRuleSp(sp);
                        // getAdapterPosition gives this holder's position in the outer list, not
                        // the index of the tile.
                        mListener.onItemClick(view, getAdapterPosition(), item);
                        // The spinner starts after the listener returns and keeps running until a
                        // SwitchEvent stops it.
                        startAnimation(view);

                    }
                }
            });

        }
        horizontalScrollView.invalidate();
    }
}
