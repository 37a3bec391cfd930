/*
 * Lists mode keys as rows. An empty-string entry becomes a section header, and any other string
 * becomes a selectable scene row. Both kinds take their text from RuleTextHelper.getModeName.
 * Scene rows also load a mode icon through SmartHomeIcons and are highlighted when their key
 * equals the selectMode passed in. getItemViewType picks TYPE_SECTION or TYPE_SCENE, and
 * onCreateViewHolder inflates the matching layout. Only scene rows forward taps to the
 * ItemClickListener, with the position and the mode key.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.List;

public class SpBasicSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "BasicSceneAdapter";

    public final static int TYPE_SECTION = 0;
    public final static int TYPE_SCENE = 1;

    private Context mContext;
    private List<String> mDatas;
    private ItemClickListener mListener;
    /**
     * Defaults to the empty string. Empty entries always become SectionViewHolder rows, which
     * never reach the highlight check, so the two-argument constructor leaves every scene row
     * unhighlighted.
     */
    private String mSelectMode = "";

    public SpBasicSceneAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    public SpBasicSceneAdapter(Context context, List<String> datas, String selectMode) {
        mContext = context;
        mDatas = datas;
        mSelectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact empty string marks a section. For example, the list ["", "a", "b"] gives
        // view types 0, 1, 1.
        if ("".equals(mDatas.get(position))) {
            // section
            return TYPE_SECTION;
        } else {
            return TYPE_SCENE;
        }
    }

    public ItemClickListener getListener() {
        return mListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // bind data according to viewType
        final String mode = mDatas.get(position);
        if (holder instanceof SceneViewHolder) {
            SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;
            sceneViewHolder.getNameTv().setText(RuleTextHelper.getInstance().getModeName(mode));
            // The else branch restores the colours and visibility captured when the holder was
            // created. Holders are recycled, so without this reset a holder that once showed the
            // selected mode would keep the brand colour and visible check mark after being rebound
            // to another mode.
            if (mode.equals(mSelectMode)) {
                sceneViewHolder.getNameTv().setTextColor(mContext.getResources().getColor(R.color.brand_color1));
                sceneViewHolder.getModeSelectIv().setVisibility(View.VISIBLE);
            } else {
                sceneViewHolder.getNameTv().setTextColor(sceneViewHolder.defaultNameColors);
                sceneViewHolder.getModeSelectIv().setVisibility(sceneViewHolder.defaultSelectVisibility);
            }
            SmartHomeIcons.loadModeIcon(mContext, sceneViewHolder.getPortraitIv(), mode);
            // The click handler sits on the inner itemRl view, not on itemView. Only taps that
            // land inside that view reach the listener.
            sceneViewHolder.getItemRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onItemClick(view, position, mode);
                    }
                }
            });
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // Section headers also go through getModeName, with the empty string as their key.
            sectionViewHolder.getSectionNameTv().setText(RuleTextHelper.getInstance().getModeName(mode));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_SECTION falls through to the scene layout.
        if (viewType == TYPE_SECTION) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hardwareView = inflater.inflate(R.layout.hardware_basic_section_item, parent, false);

            return new SectionViewHolder(hardwareView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hardwareView = inflater.inflate(R.layout.hardware_basic_scene_item, parent, false);

            return new SceneViewHolder(hardwareView);
        }
    }



    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitIv;
        public TextView nameTv;
        public TextView instructionTv;
        public View itemRl;
        public ImageView modeSelectIv;
        /**
         * These are reset values for the name colour and the check-mark visibility, taken from the
         * freshly inflated layout.
         */
        private ColorStateList defaultNameColors;
        private int defaultSelectVisibility;

        public ImageView getPortraitIv() {
            return portraitIv;
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getInstructionTv() {
            return instructionTv;
        }

        public View getItemRl() {
            return itemRl;
        }

        public ImageView getModeSelectIv() {
            return modeSelectIv;
        }

        public SceneViewHolder(View itemView) {
            super(itemView);
            portraitIv = itemView.findViewById(R.id.scene_portrait_iv);
            nameTv = itemView.findViewById(R.id.scene_name_tv);
            instructionTv = itemView.findViewById(R.id.scene_instruction_tv);
            itemRl = itemView.findViewById(R.id.scene_item_rl);
            modeSelectIv = itemView.findViewById(R.id.iv_mode_select);
            // These values must be read here, before any onBindViewHolder call changes the views,
            // or the "default" would be a bound state.
            defaultNameColors = nameTv.getTextColors();
            defaultSelectVisibility = modeSelectIv.getVisibility();
        }

    }

    /**
     * Holds only the header text view. Section rows get no click handler.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionNameTv;

        public TextView getSectionNameTv() {
            return sectionNameTv;
        }

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionNameTv = itemView.findViewById(R.id.section_name_tv);
        }

    }

    /**
     * The listener is read when a tap happens, so it can be set or replaced after rows are bound.
     */
    public void setListener(ItemClickListener l) {
        mListener = l;
    }

}
