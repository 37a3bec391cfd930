/*
 * Backs a grid for one member's face pictures, with a trailing "add" cell while the member has
 * fewer than two faces. Face cells load their image through Glide with a centre crop and rounded
 * corners. The status field decides editing mode: 0 shows the delete icons and the add cell, and
 * any other value hides both. A tap on a face or on a delete icon reports the same position to one
 * listener, so the listener must use the view's id to tell them apart. setArrayList swaps the list
 * without notifying the RecyclerView, so callers must refresh it themselves.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;

import java.util.ArrayList;

public class AddMemberAdapter extends RecyclerView.Adapter {

    /**
     * 0 means editable, with delete icons and the add cell visible. Any other value hides them on
     * the next bind.
     */
    private int status;
    /**
     * getArrayList returns this live list, so changes made through it show up on the next bind.
     */
    private ArrayList<FaceEntity> arrayList = new ArrayList();
    private Context context;

    public ArrayList<FaceEntity> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<FaceEntity> arrayList) {
        this.arrayList = arrayList;
    }

    public interface AddMemberItemClickListener{
        /**
         * Called when a view has been clicked.
         *
         * @param v        The view that was clicked.
         * @param position The position of the item.
         */
        void onItemClick(View v, int position);

    }

    private AddMemberItemClickListener listener;

    public void setStatus(int status) {
        this.status = status;
    }

    public AddMemberAdapter(AddMemberItemClickListener listener, int status) {
        this.listener = listener;
        this.status = status;
    }

    public class AddMemberViewHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout addMemberLayout;
        public ImageView head;
        public ImageView deleteIcon;

        public AddMemberViewHolder(View view){
            super(view);
            addMemberLayout = view.findViewById(R.id.add_member_item_layout);
            head = view.findViewById(R.id.iv_member_head);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for Glide and resource lookups in onBindViewHolder. RecyclerView always creates a
        // holder before binding it, so the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_add_member_item_layout,parent,false);
        return new AddMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AddMemberViewHolder viewHolder = (AddMemberViewHolder)holder;
        // The head and the delete icon pass the same position to the listener. The listener tells
        // them apart by the view's id.
        viewHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });
        // Positions below the list size are faces and the next one is the add cell. With one face,
        // position 0 is the face and position 1 is add.
        if(position<=arrayList.size()-1){
            RequestOptions requestOptions = new RequestOptions();
            // Shows the default head while loading, then applies a centre crop followed by rounded
            // corners, and caches both the source and the result on disk.
            requestOptions.centerCrop().placeholder(R.drawable.hekanhu_default_head)
                    .transform(new CenterCrop(),(new CornersTransform(context)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Fades in over 500 ms, with a half-size thumbnail shown first.
            Glide.with(context)
                    .load(arrayList.get(position).getImg_url())
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .thumbnail(0.5f)
                    .apply(requestOptions)
                    .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    // A holder may be recycled to another position before the image arrives. In
                    // that case the image is dropped and the view is cleared, so a stale face does
                    // not appear.
                    if(viewHolder.getAdapterPosition()==position && position<=arrayList.size()-1){
                        viewHolder.head.setImageDrawable(drawable);
                    }else {
                        viewHolder.head.setImageDrawable(null);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }
            });
            viewHolder.addMemberLayout.setVisibility(View.VISIBLE);
            // The rounded background replaces any add-cell background left on a recycled holder.
            viewHolder.head.setBackground(context.getResources().getDrawable(R.drawable.hekanhu_bg_round_corner_10));
            if(status==0){
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
        }else {
            // In view mode the add cell is still counted by getItemCount, but it is hidden.
            if(status==0) {
                viewHolder.addMemberLayout.setVisibility(View.VISIBLE);
            }else {
                viewHolder.addMemberLayout.setVisibility(View.GONE);
            }
            viewHolder.deleteIcon.setVisibility(View.GONE);
            viewHolder.head.setBackground(context.getResources().getDrawable(R.drawable.hekanhu_addmember_add));
            // Clears any face image left over from a recycled holder.
            viewHolder.head.setImageDrawable(null);
        }
    }

    /**
     * For example, 0 faces gives 1 cell, 1 face gives 2 cells, and 2 or more faces give exactly
     * the face count.
     */
    @Override
    public int getItemCount() {
        // One cell per face, followed by the add cell while there are fewer than two faces, the
        // most a member takes.
        return arrayList.size()<2?arrayList.size()+1:arrayList.size();
    }
}
