/*
 * Shows the connecting steps in a RecyclerView, one row per ConnectingStep with its text and a
 * status icon. update copies the caller's list, swaps it in on the main thread and then redraws
 * every row. onBindViewHolder picks each row's icon and animation from the step's status.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ConnectingStep;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class ConnectingProgressListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ConnectingStep> mStepList;

    public ConnectingProgressListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mStepList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mStepList != null ? mStepList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StepViewHolder viewHolder = (StepViewHolder) holder;
        ConnectingStep step = mStepList.get(position);
        StepViewHolder.getDescriptionView(viewHolder).setText(step.getStepDescription());

        // Status 1 shows the loading icon and starts its animation, while 2 and 3 show the pass or
        // fault icon and stop any animation. Any other status, such as the 0 from the no-argument
        // ConnectingStep, leaves resId at 0, so a recycled row keeps the image and animation it
        // had before.
        int resId = 0;
        switch (step.getStepStatus()) {
            case 1: // loading
                resId = R.drawable.hejiaqin_hardware_icon_loadingbig2;
                Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.hejiaqin_connect_hy_router_loading2);
                StepViewHolder.getStatusImage(viewHolder).startAnimation(anim2);
                break;
            case 2: // success
                resId = R.drawable.hejiaqin_hardware_icon_pass;
                StepViewHolder.getStatusImage(viewHolder).clearAnimation();
                break;
            case 3: // failed
                resId = R.drawable.hejiaqin_hardware_pic_fault;
                StepViewHolder.getStatusImage(viewHolder).clearAnimation();
                break;
            default:
                break;
        }
        if(resId != 0) {
            StepViewHolder.getStatusImage(viewHolder).setImageResource(resId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.hardware_list_item_add_andlink3_device_connecting_step, parent, false);
        return new StepViewHolder(view);
    }

    /**
     * The items are copied into the adapter's own list, so the caller may reuse its list. The list
     * is replaced and refreshed on the main thread, so this may be called from a worker.
     */
    public void update(@NonNull List<ConnectingStep> list) {
        if(mStepList == null) {
            mStepList = new ArrayList<>();
        }
        final List<ConnectingStep> copy = new ArrayList<>(list);

        // mStepList changes only inside this main-thread task, which is the thread the adapter
        // binds rows on. notifyDataSetChanged redraws all rows because no per-item change is
        // tracked.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mStepList.clear();
                mStepList.addAll(copy);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Finds the two child views once per row, so binding only sets the text and the image.
     */
    public class StepViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusImage;
        public TextView descriptionView;

        public StepViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.text_step_description);
            statusImage = (ImageView) itemView.findViewById(R.id.image_step_status);
        }

        /**
         * These static accessors take the holder explicitly, and onBindViewHolder reaches the
         * views through them.
         */
        public static TextView getDescriptionView(StepViewHolder instance) {
            return instance.descriptionView;
        }

        public static ImageView getStatusImage(StepViewHolder instance) {
            return instance.statusImage;
        }
    }
}
