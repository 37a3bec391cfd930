/*
 * Renders a row of camera function buttons from CameraBottomBtnModel items. Each cell shows either
 * an icon with a label or, for the "talk_single" type, a SpeakCheckBox. The constructor copies the
 * models and fixes one cell width, from the screen width for bottom rows or a fixed 45dp
 * otherwise. onBindViewHolder applies that width, the visibility, the selected look from
 * updateBtnStatus and the enabled state, then wires input. Taps on the icon or label flip the
 * model's selected flag, repaint the cell and report to BottomBtnClickListener. The speak listener
 * is read at bind time, so set it before the list binds.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CameraBtnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Pixel width given to every cell on bind. It stays 0 when the constructor receives a null or
     * empty list, and setDatas does not recompute it.
     */
    public int width;
    private ArrayList<CameraBottomBtnModel> btnModels;
    public int screenWidth ;

    /**
     * Chooses the width rule in the constructor: share of the screen width when true, fixed 45dp
     * when false.
     */
    private boolean isBottomBtn ;//是底部功能按钮

    private BottomBtnClickListener bottomBtnClickListener;
    private SpeakCheckBox.SpeakTouchListener speakTouchListener;

    public CameraBtnAdapter(Context context, ArrayList<CameraBottomBtnModel> btnModels,boolean isBottomBtn) {
        // Created even for null input so that getItemCount and setDatas always have a list to work
        // on.
        this.btnModels = new ArrayList<>();
        mContext = context;
        screenWidth = DensityUtil.getScreenWidth(mContext);
        this.isBottomBtn = isBottomBtn;
        // The early return skips both the width calculation and the refresh, leaving width at 0.
        if (btnModels == null || btnModels.size() == 0) {
            return;
        }
        this.btnModels.addAll(btnModels);
        if(isBottomBtn){
            // More than five buttons fit 5.5 cells per screen width, so with a 1080px screen and 6
            // buttons each cell is (int)(1080 / 5.5) = 196. Five or fewer split the width evenly,
            // so 4 buttons give 1080 / 4 = 270.
            if(btnModels.size()>5){
                width = (int)(screenWidth / 5.5);
            }else{
                width = screenWidth / btnModels.size();
            }

        }else{
            width = CommonUtil.dpToPx(mContext,45.0F);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == btnModels ? 0:btnModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates BottomBtnHolder.
        BottomBtnHolder btnHolder = (BottomBtnHolder) holder;

        final CameraBottomBtnModel model = btnModels.get(position);
        if (model == null) {
            return;
        }
        // Reapplied on every bind because a recycled holder keeps the layout params from its
        // earlier use.
        ViewGroup.LayoutParams params = btnHolder.mBtnLayout.getLayoutParams();
        params.width = width;
        btnHolder.mBtnLayout.setLayoutParams(params);

        btnHolder.mBtnLayout.setContentDescription(model.getNormalName());
        btnHolder.mBtnName.setText(model.getNormalName());
        // "talk_single" swaps the icon for the speak box. Every other type hides the speak box, so
        // a recycled cell never shows both.
        if ("talk_single".equals(model.getBtnType())) {
            btnHolder.mBtnIcon.setVisibility(View.GONE);
            btnHolder.mSpeak.setVisibility(View.VISIBLE);
        }else {
            btnHolder.mSpeak.setVisibility(View.GONE);
            btnHolder.mBtnIcon.setVisibility(View.VISIBLE);
        }
        // The look is painted from the stored selected flag before the enabled state is applied.
        updateBtnStatus(model.isSelectd(),model,btnHolder.mBtnIcon,btnHolder.mBtnName,btnHolder.mSpeak);
        if (model.isEnabled()) {
            ViewUtils.setViewEnabledWithAlpha(btnHolder.mBtnIcon, true);
            ViewUtils.setViewEnabledWithAlpha(btnHolder.mBtnName, true);
            ViewUtils.setViewEnabledWithAlpha(btnHolder.mSpeak, true);
            // A speak item takes touches only through the speak box. The icon and label click
            // listeners are cleared so a recycled cell does not keep toggle handlers from a
            // different button.
            if("talk_single".equals(model.getBtnType())){
                btnHolder.mSpeak.setOnSpeakTouchListener(speakTouchListener);
                btnHolder.mBtnIcon.setOnClickListener(null);
                btnHolder.mBtnName.setOnClickListener(null);
            }else{
                btnHolder.mSpeak.setOnSpeakTouchListener(null);
                // The handler writes the flipped flag into the list entry at this position,
                // repaints with the new state and then calls the listener. The listener therefore
                // sees a model whose isSelectd() already reports the new state.
                RxView.clicks(btnHolder.mBtnIcon)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)//防止500毫秒内多次点击
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if(model.isSelectd()){
                                    btnModels.get(position).setSelectd(false);
                                    updateBtnStatus(false,model,btnHolder.mBtnIcon,btnHolder.mBtnName,btnHolder.mSpeak);
                                }else{
                                    btnModels.get(position).setSelectd(true);
                                    updateBtnStatus(true,model,btnHolder.mBtnIcon,btnHolder.mBtnName,btnHolder.mSpeak);
                                }
                                bottomBtnClickListener.onItemClick(position, model);
                            }
                        });
                // The label carries the same toggle as the icon, so tapping either one selects or
                // deselects the button.
                RxView.clicks(btnHolder.mBtnName)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)//防止500毫秒内多次点击
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if(model.isSelectd()){
                                    btnModels.get(position).setSelectd(false);
                                    updateBtnStatus(false,model,btnHolder.mBtnIcon,btnHolder.mBtnName,btnHolder.mSpeak);
                                }else{
                                    btnModels.get(position).setSelectd(true);
                                    updateBtnStatus(true,model,btnHolder.mBtnIcon,btnHolder.mBtnName,btnHolder.mSpeak);
                                }
                                bottomBtnClickListener.onItemClick(position, model);
                            }
                        });
            }

        } else {
            // Disabled items are only dimmed through ViewUtils; no listeners are assigned or
            // cleared in this branch.
            ViewUtils.setViewEnabledWithAlpha(btnHolder.mBtnIcon, false);
            ViewUtils.setViewEnabledWithAlpha(btnHolder.mSpeak, false);
            ViewUtils.setViewEnabledWithAlpha(btnHolder.mBtnName, false);
        }
    }

    /**
     * 更新点击按钮的状态
     */
    private void updateBtnStatus(boolean isChecked, CameraBottomBtnModel model, ImageView mBtnIcon, TextView mBtnName, SpeakCheckBox mSpeakView){
        // Selected state: shows the selected icon and name. Talk types get the highlight colour,
        // or the old-version colour when oldVersion is set, and every other type keeps the dark
        // text colour.
        if(isChecked){
            if(null != mBtnIcon){
                mBtnIcon.setImageResource(model.getSelectedIconId());
            }
            mBtnName.setText(model.getSelectedName());
            if("talk_single".equals(model.getBtnType())
                    || "talk_dowble".equals(model.getBtnType())){
                mBtnName.setTextColor(mContext.getResources().getColor(CommonResource.getInstance().oldVersion ? R.color.old_version_color: R.color.brand_color2));
                // Tests the model's own flag, not isChecked. The animated GIF is used only when
                // that flag is set and the old-version style is off.
                if(model.isSelectd() && !CommonResource.getInstance().oldVersion){
                    Glide.with(mContext).asGif().load(R.drawable.hardware_voicing).into(mBtnIcon) ;
                }
            }
            else {
                mBtnName.setTextColor(mContext.getResources().getColor(R.color.black_80_transparent));
            }
            // The speak box uses the icon ids as its background, so a speak model's selected and
            // normal icons drive that box.
            if("talk_single".equals(model.getBtnType()) && null != mSpeakView){
                mSpeakView.setBackgroundResource(model.getSelectedIconId());
            }
        }else{
            // Normal state: restores the normal icon, name and dark text colour for every type.
            if(null != mBtnIcon){
                mBtnIcon.setImageResource(model.getNormalIconId());
            }
            mBtnName.setText(model.getNormalName());
            mBtnName.setTextColor(mContext.getResources().getColor(R.color.black_80_transparent));

            if("talk_single".equals(model.getBtnType()) && null != mSpeakView){
                mSpeakView.setBackgroundResource(model.getNormalIconId());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout follows the oldVersion flag. Both layouts must provide the rl_btn, iv_btn,
        // tv_btn and speakingCheckBox_camera ids that the holder looks up.
        int layoutId = CommonResource.getInstance().oldVersion ? R.layout.camera_bottom_btn_item_old : R.layout.camera_bottom_btn_item;
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

        return new BottomBtnHolder(itemView);
    }

    public void setBottomBtnListener(BottomBtnClickListener listener) {
        this.bottomBtnClickListener = listener;
    }

    /**
     * A null list is ignored and the current items stay. The new list replaces the old items but
     * keeps the cell width computed in the constructor.
     */
    public void setDatas(ArrayList<CameraBottomBtnModel> btnModels) {
        if(null != btnModels){
            this.btnModels.clear();
            this.btnModels.addAll(btnModels);
            notifyDataSetChanged();
        }

    }

    public interface BottomBtnClickListener {
        void onItemClick(int position, CameraBottomBtnModel model);
    }

    /**
     * Holds the four views that onBindViewHolder and updateBtnStatus change for each cell.
     */
    public class BottomBtnHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mBtnLayout;
        private ImageView mBtnIcon;
        private TextView mBtnName;
        private SpeakCheckBox mSpeak;

        public BottomBtnHolder(@NonNull View itemView) {
            super(itemView);
            mBtnLayout = itemView.findViewById(R.id.rl_btn);
            mBtnIcon = itemView.findViewById(R.id.iv_btn);
            mBtnName = itemView.findViewById(R.id.tv_btn);
            mSpeak = itemView.findViewById(R.id.speakingCheckBox_camera);
        }

    }

    public void setSpeakBoxListener(SpeakCheckBox.SpeakTouchListener listener) {
        this.speakTouchListener = listener;
    }

}
