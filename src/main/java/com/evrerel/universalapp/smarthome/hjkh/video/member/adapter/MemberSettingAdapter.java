/*
 * Backs a list of people, each row showing the person's name and first face image. A trailing
 * "add" row appears while there are fewer people than faceQuantity. faceQuantity caps the row
 * count, so people past that cap are never bound. Tapping anywhere in a row reports its position
 * to the listener. setPersons swaps the list without notifying the RecyclerView, so callers must
 * refresh it themselves.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.PersonEntity;

import java.util.ArrayList;

public class MemberSettingAdapter extends RecyclerView.Adapter {
    /**
     * Upper bound on the number of rows shown, counting the add row.
     */
    private int faceQuantity;

    /**
     * Set in onCreateViewHolder and used for Glide in onBindViewHolder.
     */
    private Context context;



    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public ImageView head;
        public TextView name;

        public MemberViewHolder(View view) {
            super(view);
            background = (ImageView) view.findViewById(R.id.iv_member_bg);
            head = (ImageView) view.findViewById(R.id.iv_member_head);
            name = (TextView) view.findViewById(R.id.tv_member_name);
        }

        /**
         * These static accessors simply return the holder's own fields.
         */
        public static ImageView getBackground(MemberViewHolder holder) {
            return holder.background;
        }

        public static TextView getName(MemberViewHolder holder) {
            return holder.name;
        }

        public static ImageView getHead(MemberViewHolder holder) {
            return holder.head;
        }
    }

    public interface MemberSettingItemClickListener {
        /**
         * Called when a view has been clicked.
         *
         * @param v        The view that was clicked.
         * @param position The position of the item.
         */
        void onItemClick(View v, int position);

    }

    private MemberSettingItemClickListener listener;

    public int getFaceQuantity() {
        return faceQuantity;
    }

    public void setFaceQuantity(int faceQuantity) {
        this.faceQuantity = faceQuantity;
    }

    public MemberSettingAdapter(MemberSettingItemClickListener listener, int faceQuantity) {
        this.listener = listener;
        this.faceQuantity = faceQuantity;
        init();
    }
    public void init() {
    }

    private ArrayList<PersonEntity> persons = new ArrayList<>();

    public ArrayList<PersonEntity> getPersons() {
        return persons;
    }

    /**
     * Replaces the backing list. Callers must notify the adapter for the change to show.
     */
    public void setPersons(ArrayList<PersonEntity> persons) {
        this.persons = persons;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_member_setting_item_layout, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With faceQuantity 4, two people give 3 rows (2 people plus add). Four or six people both
        // give 4 rows, and with six people the last two are not shown.
        return persons.size()<faceQuantity?persons.size()+1:faceQuantity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MemberViewHolder mHolder = (MemberViewHolder) holder;
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        if(position>=faceQuantity){
            MemberViewHolder.getBackground(mHolder).setVisibility(View.GONE);
        }else {
            MemberViewHolder.getBackground(mHolder).setVisibility(View.VISIBLE);
        }
        // Rows within the list are people, and the row just past them is the add row.
        if(position<=persons.size()-1){
            MemberViewHolder.getBackground(mHolder).setImageResource(R.drawable.hekanhu_bg_member_setting_member);
            MemberViewHolder.getName(mHolder).setVisibility(View.VISIBLE);
            MemberViewHolder.getHead(mHolder).setVisibility(View.VISIBLE);
            MemberViewHolder.getName(mHolder).setText(persons.get(position).getPerson_name());
            // Only the first face is shown. A person with no faces, or a null face list, gets the
            // default portrait.
            ArrayList<FaceEntity> faces = persons.get(position).getFaces();
            RequestBuilder<Drawable> requestBuilder = null;

            if(faces!=null&&faces.size()>0){
                requestBuilder = Glide.with(context).load(faces.get(0).getImg_url())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.drawable.hekanhu_default_portrait);
            }else {
                // The drawable id is boxed so that Glide loads it as a resource rather than as a
                // URL.
                requestBuilder = Glide.with(context).load(Integer.valueOf(R.drawable.hekanhu_default_portrait)).centerCrop();
            }
            // Loading straight into the ImageView lets Glide replace any earlier request on the
            // same view when a holder is rebound.
            requestBuilder.into(MemberViewHolder.getHead(mHolder));

        }else {
            // The add row uses the background image as its add icon. Its name and head are emptied
            // and hidden so a recycled person row leaves nothing behind.
            MemberViewHolder.getBackground(mHolder).setImageResource(R.drawable.hekanhu_addmember_add);
            MemberViewHolder.getName(mHolder).setText("");
            MemberViewHolder.getName(mHolder).setVisibility(View.GONE);
            MemberViewHolder.getHead(mHolder).setImageDrawable(null);
            MemberViewHolder.getHead(mHolder).setVisibility(View.GONE);
        }
    }
}
