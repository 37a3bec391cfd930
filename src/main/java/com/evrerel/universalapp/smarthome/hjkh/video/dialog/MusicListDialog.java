/*
 * Lists comfort music tracks in a full-screen dialog and reports the track the user taps.
 * newInstance packs the current track number and the track list into the fragment arguments.
 * onCreateView reads them back and feeds both to a MusicItemAdapter in a vertical RecyclerView. It
 * routes the adapter's click to the MusicClickListener set by the caller and then dismisses the
 * dialog. The close text dismisses without a callback.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.MusicItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 音乐列表dialog
 */
public class MusicListDialog extends DialogFragment {
    private RecyclerView rvMusicList;
    private TextView tvClose;
    private List<ComfortMusicEntity> musicList;
    /**
     * These are the argument keys; only the music list key and the current sequence key are
     * written and read here.
     */
    private static final String EXTRA_MUSIC_LIST = "extra_music_list";
    private static final String EXTRAL_IS_MUSIC_PLAYING = "EXTRAL_IS_MUSIC_PLAYING";
    private static final String EXTRA_CURRENT_MUSIC_SEQ = "extra_current_music_seq";
    private MusicItemAdapter adapter;
    private MusicClickListener onMusicClickListener;
    private int currentMusicSeq;


    /**
     * The values go into the arguments bundle, which the fragment framework keeps when it
     * recreates the fragment.
     */
    public static MusicListDialog newInstance(int currentMusicSeq, List<ComfortMusicEntity> musicList) {
        MusicListDialog musicListDialog = new MusicListDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CURRENT_MUSIC_SEQ, currentMusicSeq);
        // This cast needs musicList to be an ArrayList at runtime. Any other List implementation
        // fails here with a ClassCastException.
        bundle.putParcelableArrayList(EXTRA_MUSIC_LIST, (ArrayList<? extends Parcelable>) musicList);
        musicListDialog.setArguments(bundle);
        return musicListDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.hekanhu_dialog_music_list, container, false);
        currentMusicSeq = getArguments().getInt(EXTRA_CURRENT_MUSIC_SEQ);
        musicList = getArguments().getParcelableArrayList(EXTRA_MUSIC_LIST);
        rvMusicList = (RecyclerView) root.findViewById(R.id.rv_music_list);
        tvClose = (TextView) root.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvMusicList.setLayoutManager(linearLayoutManager);
        adapter = new MusicItemAdapter();
        adapter.setCurrentMusicSeq(currentMusicSeq);
        // A missing list argument becomes an empty list, so the adapter always gets a non-null
        // list and simply shows no rows.
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        adapter.setMusicList(musicList);
        adapter.setOnUserClickListener(new MusicItemAdapter.OnMusicClickListener() {
            @Override
            public void onMusicClick(ComfortMusicEntity comfortMusicEntity) {
                // The click listener is called without a null check, so setOnMusicClickListener
                // must run before any track can be tapped. The dialog closes right after the
                // callback.
                onMusicClickListener.onMusicClick(comfortMusicEntity);
                dismiss();
            }
        });
        rvMusicList.setAdapter(adapter);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // This is guarded because getDialog or its window can be null, for example when the
        // fragment is not shown as a dialog.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnMusicClickListener(MusicClickListener onMusicClickListener) {
        this.onMusicClickListener = onMusicClickListener;
    }

    public interface MusicClickListener {
        void onMusicClick(ComfortMusicEntity comfortMusicEntity);
    }
}
