/*
 * Shows a list of comfort music tracks and highlights the one that is playing. Each row gets the
 * track name, and the row whose seq equals currentMusicSeq gets green text and both side icons.
 * Taps pass the track to OnMusicClickListener. setMusicList and setCurrentMusicSeq only store
 * values and do not notify the RecyclerView, so the caller has to call a notify method afterwards
 * for rows to change.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicEntity;

import java.util.ArrayList;
import java.util.List;

public class MusicItemAdapter extends RecyclerView.Adapter<MusicItemAdapter.MusicViewHolder> {

    private List<ComfortMusicEntity> musicList = new ArrayList<>();
    private OnMusicClickListener onUserClickListener;
    /**
     * Defaults to 0, so before setCurrentMusicSeq is called, a track with seq 0 is drawn as
     * playing.
     */
    private int currentMusicSeq;

    public MusicItemAdapter() {

    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_music, parent, false);
        return new MusicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        ComfortMusicEntity model = musicList.get(position);

        holder.getTitleView().setText(model.getName());

        // Both branches set the text color and both icons, because a recycled holder may still
        // carry another track's highlighted state.
        if(model.getSeq() == currentMusicSeq){
            holder.getRightSymbolView().setVisibility(View.VISIBLE);
            holder.getLeftSymbolView().setVisibility(View.VISIBLE);
            holder.getTitleView().setTextColor(holder.getTitleView().getResources().getColor(R.color.hekanhu_color_green_2));
        }else {
            holder.getTitleView().setTextColor(holder.getTitleView().getResources().getColor(R.color.hekanhu_black33));
            holder.getRightSymbolView().setVisibility(View.GONE);
            holder.getLeftSymbolView().setVisibility(View.GONE);
        }

        // The captured model is the track at bind time, so a tap reports the track this row was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickListener.onMusicClick(model);
            }
        });
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView rightSymbolView;
        public ImageView leftSymbolView;

        public MusicViewHolder(View v){
            super(v);
            titleView = v.findViewById(R.id.tv_music_name);
            leftSymbolView = v.findViewById(R.id.iv_left_symbol);
            rightSymbolView = v.findViewById(R.id.iv_right_symbol);

        }

        public TextView getTitleView(){
            return titleView;
        }

        public ImageView getRightSymbolView() {
            return rightSymbolView;
        }

        public ImageView getLeftSymbolView() {
            return leftSymbolView;
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    /**
     * Stores the caller's list as is, with no copy and no redraw; the RecyclerView reads the new
     * size and items only after a notify call.
     */
    public void setMusicList(List<ComfortMusicEntity> musicList){
        this.musicList = musicList;
    }

    public void setOnUserClickListener(OnMusicClickListener listener){
        this.onUserClickListener = listener;
    }

    /**
     * 设置当前正在播放的音乐seq
     */
    public void setCurrentMusicSeq(int seq){
        this.currentMusicSeq = seq;
    }

    public interface OnMusicClickListener{
        void onMusicClick(ComfortMusicEntity entity);
    }
}
