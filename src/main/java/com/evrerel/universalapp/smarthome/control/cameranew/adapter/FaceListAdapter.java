/*
 * Shows up to four face thumbnails from a list of image paths, loading each one with Glide into
 * its row's ImageView. getItemCount caps the rows at four, and onBindViewHolder shows the "more"
 * marker on the fourth slot only when the list holds more than four paths. Each bind tags the face
 * view with its path, and every Glide callback checks that tag before it sets the image, so a load
 * that finishes after the holder was rebound to another path is dropped. An empty path in the
 * first slot shows a built-in default picture instead of being loaded.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

//人脸列表
public class FaceListAdapter<T>  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LinearLayoutManager layoutManager;
    /**
     * The constructor replaces this with the caller's list, and the same list is read on every
     * count and bind, so changes the caller makes show after a notify call.
     */
    private  List<String> faceImgList  = new ArrayList<>();
    private final Context context;
    private LayoutInflater mLayoutInflater;
    private FaceSelectListener mNoticeSelectListener;
    private Logger2 myLogger = Logger2.getLogger("FaceListAdapter");

    public FaceListAdapter(Context context, List<String> faceImgList) {
        this.context = context;
        this.faceImgList = faceImgList;
    }

    public interface FaceSelectListener{

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, whatever the viewType.
        return new FaceViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_camera_new_notice_face_list, parent, false));
    }


    @Override
    public int getItemCount() {
        // Caps the rows at four: seven paths give 4 rows, and three paths give 3.
        if(faceImgList.size()>4){
            return 4;
        }
        return faceImgList.size() ;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        myLogger.log("currentFace : onBindViewHolder  position : " + position);
        // position is below getItemCount, which is never more than the list size, so this get
        // stays in range.
        final String thumbnailPath = faceImgList.get(position);
        boolean showMore = false;
        // The fourth slot (position 3) also serves as the overflow marker: with five or more paths
        // it shows moreImage over the fourth face.
        if(position == 3 && faceImgList.size()>4){
            showMore = true;
        }
        FaceViewHolder viewHolder = (FaceViewHolder) holder;
        viewHolder.moreImage.setVisibility(showMore?View.VISIBLE:View.GONE);
        // The tag is stored under the view's id key and holds the path this bind wants; both load
        // callbacks compare against it because a recycled holder can be rebound before its load
        // completes.
        viewHolder.faceImage.setTag(R.id.iv_face_img, thumbnailPath);
        // Only slot 0 gets the default picture for an empty path, and no load is made; an empty
        // path in any other slot still goes to Glide.
        if(TextUtils.isEmpty(thumbnailPath) && position == 0){
            viewHolder.faceImage.setImageResource(R.drawable.hardware_renlianshibie_default);
            return;
        }
        myLogger.log("currentFace : Glide load  thumbnailPath : " + thumbnailPath + "   position : " + position);
        // The first attempt uses the full disk cache, so a path loaded before can be served from
        // cache.
        Glide.with(context).load(thumbnailPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The result is dropped when the holder now carries a different path.
                        if (!TextUtils.equals(thumbnailPath, (CharSequence) ((FaceViewHolder) holder).faceImage.getTag(R.id.iv_face_img))) {
                            return;
                        }
                        ((FaceViewHolder) holder).faceImage.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load is retried once, skipping the memory and disk caches.
                        // A failure of the retry is only passed to the superclass, so the slot
                        // keeps whatever it already showed.
                        super.onLoadFailed(errorDrawable);
                        myLogger.log("currentNoticeId : woGlide load  thumbnailPath retry: " + thumbnailPath);
                        // The retry is skipped when no context is held.
                        if(context == null){
                            return;
                        }
                        Glide.with(context).load(thumbnailPath)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Same tag check as the first attempt, so a late retry
                                        // result cannot overwrite a rebound row.
                                        if (!TextUtils.equals(thumbnailPath, (CharSequence) ((FaceViewHolder) holder).faceImage.getTag(R.id.iv_face_img))) {
                                            return;
                                        }
                                        ((FaceViewHolder) holder).faceImage.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }
                                });
                    }
                });
    }



    /**
     * Holds the face image and the overlay that the fourth slot shows when there are more faces
     * than fit.
     */
    public  static  class  FaceViewHolder extends  RecyclerView.ViewHolder {
        public ImageView faceImage,moreImage;
        public  FaceViewHolder(View itemView){
            super(itemView);
            this.faceImage = itemView.findViewById(R.id.iv_face_img);
            moreImage = itemView.findViewById(R.id.iv_face_more);
        }
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public FaceSelectListener getNoticeSelectListener() {
        return mNoticeSelectListener;
    }

    public void setNoticeSelectListener(FaceSelectListener mNoticeSelectListener) {
        this.mNoticeSelectListener = mNoticeSelectListener;
    }
}
