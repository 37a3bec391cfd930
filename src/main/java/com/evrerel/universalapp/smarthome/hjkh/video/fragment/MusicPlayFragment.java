/*
 * Controls music playback on a camera during a video call: play and stop, previous and next,
 * choosing from a list, play mode and camera volume, each sent as an asynchronous cloud request.
 * Every request runs on the IO scheduler, delivers its result on the main thread and is kept in
 * one CompositeDisposable, which is created in onViewCreated and disposed in onDestroy. The host
 * calls setDeviceId before the fragment issues requests, and every resume calls
 * refreshMusicPlayInfo, which loads the play status first and then the music list. Both responses
 * write the shared track state (isPlaying, currentMusicSeq, currentMusic, currentMusicId) that the
 * click handlers read and change.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.lock.view.SwitchableView;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicStatusResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MusicPlayModeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.CustomMusicListActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.MusicListDialog;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.MusicScrollView;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通话中，音乐播放模块
 */
public class MusicPlayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One static logger shared by all instances of this fragment, used for request results and
     * failures.
     */
    private static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Holds every pending request so onDestroy can cancel them all at once. It is null until
     * onViewCreated, which is why the query methods check it before subscribing.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Fragment manager of the host activity, taken in onViewCreated and used only to show the
     * music list dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Preference store "sp_name_app", created in onCreateView, that holds the
     * "key_first_click_music" flag deciding whether the hint image is shown.
     */
    public PreferenceStore sharedPreferencesHelper;

    private TextView tvMusicName;
    private ImageView ivPlay;
    private ImageView ivNext;
    private ImageView ivLast;
    private ImageView ivMusicHint;
    private ImageView ivVolume;
    private ImageView ivMusicList;
    private ImageView ivMode;
    private ImageView ivRecord;
    private SeekBar volumeSeekBar;
    private RelativeLayout rlVolumeControl;
    private FrameLayout flLoading;
    /**
     * Shows the title of the current track; start and stop are called to follow the play state
     * reported by the camera.
     */
    private MusicScrollView customMusicView;

    /**
     * Flipped in onClick as soon as a play or stop request is sent, before the camera answers. A
     * failed play response or a status query sets it back to the camera's real state.
     */
    private boolean isPlaying = false;
    /**
     * Seq of the selected track, starting at 1 in the list order. A successful status query sets
     * it to -1 until the list response matches a track again.
     */
    private int currentMusicSeq = 1;
    /**
     * Track count reported by the list response rather than the list size; it is the upper bound
     * used when previous and next wrap around.
     */
    private int musicCount = 0;

    /**
     * Camera serial set through setDeviceId and sent as the device id or "sn" in every camera
     * request.
     */
    private String deviceId;

    /**
     * These three values are compared directly with the musicCtrl value the server returns and are
     * sent back unchanged, so they must keep the server's numbering.
     */
    private static final int PLAY_MODE_TURN = 1;
    private static final int PLAY_MODE_SINGLE = 2;
    private static final int PLAY_MODE_RANDOM = 3;

    /**
     * Stays 0 until getMusicPlayMode succeeds. With 0, the mode switches in previous and next
     * match no case, so those buttons only refresh the title and, if playing, restart the same
     * track.
     */
    private int curPlayMode = 0;
    /**
     * Id of the playing track, taken from the status response or updateCurrentMusic. It is used to
     * find that track in a freshly loaded list and is sent with mode changes.
     */
    private String currentMusicId;

    /**
     * Track list from the last successful list response, sorted by ascending seq so that index 0
     * holds the lowest seq.
     */
    private List<ComfortMusicEntity> musicList;
    private ComfortMusicEntity currentMusic;

    public MusicPlayFragment() {
    }

    @Override
    public void onClick(View view) {
        // All control buttons route here; each case updates the local state first and then sends
        // the matching camera request.
        switch (view.getId()) {
            case R.id.iv_play:
                // The host must be a VideoPlayActivity. While its presenter view is enabled, a
                // call is in progress, so music is refused and a toast is shown.
                SwitchableView call = ((VideoPlayActivity) getActivity()).getPresenter();
                if (call != null && call.isEnabled()) {
                    ToastUtil2.showInfo(getString(R.string.hekanhu_is_talking_can_not_play_music));
                    return;
                }
                // isPlaying still holds the state from before this tap, so true here means this
                // tap stops playback.
                if (isPlaying) {
                    // false means stop only; the track is not restarted after the stop succeeds.
                    stopPlayOnCamera(false);
                    ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_ic_music_play));
                } else {
                    // A previously selected track is resumed. Otherwise the first list entry is
                    // taken, and if no list has loaded or it is empty a toast is shown.
                    if (currentMusic != null) {
                        playMusic(currentMusic.getId());
                        customMusicView.setText(currentMusic.getName());
                    } else {
                        if (musicList == null || musicList.isEmpty()) {
                            ToastUtil2.showInfo(getString(R.string.hekanhu_unable_to_display));
                            return;
                        }
                        currentMusic = musicList.get(0);
                        currentMusicSeq = currentMusic.getSeq();
                        playMusic(currentMusic.getId());
                        customMusicView.setText(currentMusic.getName());
                        customMusicView.stop();
                    }

                    ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_ic_music_stop));
                }

                // The loading overlay stays up until the play or stop response hides it.
                flLoading.setVisibility(View.VISIBLE);
                // Flipped optimistically for both branches; playMusic sets it back to false if the
                // camera rejects or fails the request.
                isPlaying = !isPlaying;
                break;
            case R.id.iv_last: {
                // -1 means the status query ran but the list has not matched a track yet; this tap
                // only selects the first track and returns without updating the title or playback.
                if (currentMusicSeq == -1) {
                    currentMusic = musicList.get(0);
                    currentMusicSeq = currentMusic.getSeq();
                    return;
                }
                if (musicList == null || musicList.isEmpty()) {
                    return;
                }
                // Previous in single and sequential modes is the same step back by one seq; only
                // random mode differs.
                switch (curPlayMode) {
                    case PLAY_MODE_RANDOM:
                        Random random = new Random();
                        // Picks a uniform random index, so the same track can come up again. The
                        // track is then looked up by its seq.
                        currentMusicSeq = musicList.get(random.nextInt(musicList.size())).getSeq();
                        getCurrentMusic(currentMusicSeq);
                        break;
                    case PLAY_MODE_SINGLE:
                    case PLAY_MODE_TURN:
                        // Worked example with musicCount 5: seq 3 goes to 2 and is looked up; seq
                        // 1 goes to 0, which is below 1, so the list's last entry (index 4) is
                        // taken instead.
                        currentMusicSeq--;
                        if (currentMusicSeq < 1) {
                            currentMusic = musicList.get(musicCount - 1);
                            currentMusicSeq = currentMusic.getSeq();
                        } else {
                            // If no entry has this seq, currentMusic keeps its old value while
                            // currentMusicSeq holds the new number.
                            getCurrentMusic(currentMusicSeq);
                        }
                        break;
                }
                handleDisplayMusic();

                // While stopped, only the selection and title change; nothing is sent to the
                // camera.
                if (!isPlaying) {
                    return;
                }
                // The camera is stopped first and, on success, stopPlayOnCamera plays the newly
                // selected currentMusic.
                stopPlayOnCamera(true);
                flLoading.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.iv_next: {
                // Same -1 handling as for previous: the first tap after a status query only
                // selects the first track.
                if (currentMusicSeq == -1) {
                    currentMusic = musicList.get(0);
                    currentMusicSeq = currentMusic.getSeq();
                    return;
                }
                if (musicList == null || musicList.isEmpty()) {
                    return;
                }
                switch (curPlayMode) {
                    case PLAY_MODE_RANDOM:
                        Random random = new Random();
                        currentMusicSeq = musicList.get(random.nextInt(musicList.size())).getSeq();
                        getCurrentMusic(currentMusicSeq);
                        break;
                    case PLAY_MODE_SINGLE:
                    case PLAY_MODE_TURN:
                        // Worked example with musicCount 5: seq 4 becomes 5 and is looked up; seq
                        // 5 becomes 6, which is above 5, so it wraps to the first list entry.
                        currentMusicSeq++;
                        if (currentMusicSeq > musicCount) {
                            currentMusic = musicList.get(0);
                            currentMusicSeq = currentMusic.getSeq();
                        } else {
                            getCurrentMusic(currentMusicSeq);
                        }
                        break;
                }
                handleDisplayMusic();

                if (!isPlaying) {
                    return;
                }
                // Restart on the camera with the new track; the overlay is hidden by the stop or
                // play response.
                stopPlayOnCamera(true);
                flLoading.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.iv_volume:
                // Toggles the volume panel and swaps the button image to match its visibility.
                if (rlVolumeControl.getVisibility() == View.VISIBLE) {
                    rlVolumeControl.setVisibility(View.GONE);
                    ivVolume.setImageResource(R.drawable.hekanhu_btn_music_volume_nor);
                } else {
                    rlVolumeControl.setVisibility(View.VISIBLE);
                    ivVolume.setImageResource(R.drawable.hekanhu_btn_music_volume_pre);
                }
                break;

            case R.id.iv_music_list:
                // The dialog receives the current seq and the list, and reports the chosen track
                // through the listener below.
                MusicListDialog dialog = MusicListDialog.newInstance(currentMusicSeq, musicList);
                dialog.setOnMusicClickListener(new MusicListDialog.MusicClickListener() {
                    @Override
                    public void onMusicClick(ComfortMusicEntity entity) {
                        currentMusicSeq = entity.getSeq();
                        currentMusic = entity;
                        // The new track is sent to the camera only while playing: stop first, then
                        // play in the stop response.
                        if (isPlaying) {
                            flLoading.setVisibility(View.VISIBLE);
                            stopPlayOnCamera(true);
                        }
                        handleDisplayMusic();
                    }
                });
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialog, "MusicListDialog");
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the cost of that transaction not being restored.
                transaction.commitAllowingStateLoss();
                break;
            case R.id.iv_music_mode:
                // Moves to the next mode, updates the icon and sends the mode to the server.
                changeMusicPlayMode();
                break;
            case R.id.iv_music_hint:
                // Tapping the hint stores the flag as false so the hint stays hidden from then on.
                sharedPreferencesHelper.put("key_first_click_music", Boolean.FALSE);
                ivMusicHint.setVisibility(View.GONE);
                break;
            case R.id.iv_music_record:
                    CustomMusicListActivity.showActivity(getContext(), deviceId);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view, shows the hint based on the stored flag, and keeps the list, mode and
        // skip buttons disabled until a list with tracks arrives.
        View rootView = inflater.inflate(R.layout.hekanhu_fragment_music_play, container, false);

        tvMusicName = rootView.findViewById(R.id.tv_music_name);
        ivPlay = rootView.findViewById(R.id.iv_play);
        ivLast = rootView.findViewById(R.id.iv_last);
        ivNext = rootView.findViewById(R.id.iv_next);
        flLoading = rootView.findViewById(R.id.fl_loading);
        ivMusicHint = rootView.findViewById(R.id.iv_music_hint);
        volumeSeekBar = rootView.findViewById(R.id.volume_seek_bar);
        ivVolume = rootView.findViewById(R.id.iv_volume);
        ivMusicList = rootView.findViewById(R.id.iv_music_list);
        rlVolumeControl = rootView.findViewById(R.id.rl_volume_control);
        ivMode = rootView.findViewById(R.id.iv_music_mode);
        ivRecord = rootView.findViewById(R.id.iv_music_record);
        customMusicView = rootView.findViewById(R.id.custom_music_view);


        sharedPreferencesHelper = new PreferenceStore(getContext(), "sp_name_app");
        // The flag defaults to TRUE when absent. onViewCreated writes FALSE right after this
        // check, so the hint appears on the first created view and not on later ones.
        if (sharedPreferencesHelper.get("key_first_click_music", Boolean.TRUE).equals(Boolean.TRUE)) {
            ivMusicHint.setVisibility(View.VISIBLE);
        } else {
            ivMusicHint.setVisibility(View.GONE);
        }

        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivLast.setOnClickListener(this);
        ivMusicHint.setOnClickListener(this);
        ivMusicList.setOnClickListener(this);
        ivMode.setOnClickListener(this);
        ivVolume.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        // Re-enabled in getComfortMusicList only when the reported count is above zero, so these
        // controls never act on a list that has not loaded.
        ivMusicList.setEnabled(false);
        ivMode.setEnabled(false);
        ivNext.setEnabled(false);
        ivLast.setEnabled(false);

        // Volume is handled on a 0 to 100 scale.
        volumeSeekBar.setMax(100);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change whatever fromUser is, so the value set by
                // getCameraVolume is also posted to the camera, and a drag sends one request per
                // step.
                setCameraVolume(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels all pending requests so that no callback touches views after the fragment is
        // destroyed.
        compositeDisposable.dispose();
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the hint flag each time the fragment is shown again, so the hint disappears
        // once the flag has been cleared.
        if (!hidden) {
            if (sharedPreferencesHelper.get("key_first_click_music", Boolean.TRUE).equals(Boolean.TRUE)) {
                ivMusicHint.setVisibility(View.VISIBLE);
            } else {
                ivMusicHint.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        logger.info("music play on resume");
        // Every resume reloads the play status (and then the list), the play mode and the volume
        // from the server.
        refreshMusicPlayInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here and not in onCreateView, so requests started before this point are skipped
        // by the null checks.
        compositeDisposable = new CompositeDisposable();
        fragmentManager = getActivity().getSupportFragmentManager();

        // Volume and mode are fetched here and again on resume through refreshMusicPlayInfo.
        getCameraVolume();

        getMusicPlayMode();

        // Clears the first-use flag on the first view creation; the hint already shown by
        // onCreateView stays visible until it is tapped or the fragment is shown again.
        sharedPreferencesHelper.put("key_first_click_music", Boolean.FALSE);
    }

    private void getComfortMusicList() {
        // Loads the tracks of this camera for the current user and rebuilds the selection from
        // them.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getMusicList(deviceId, BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ComfortMusicListResponse>() {
                    @Override
                    public void onNext(ComfortMusicListResponse response) {
                        // Only code 0 changes state; any other code is just logged.
                        if (response.getCode() == 0) {
                            musicList = response.getMusicList();
                            musicCount = response.getCount();
                            sortByMusicSeq();
                            // While playing, the entry whose id equals the id from the status
                            // query becomes the selection. If none matches, the -1 seq set by that
                            // query remains.
                            if (isPlaying) {
                                for (ComfortMusicEntity entity : musicList) {
                                    if (currentMusicId.equals(entity.getId())) {
                                        currentMusicSeq = entity.getSeq();
                                        currentMusic = entity;
                                        break;
                                    }
                                }
                            } else if (!musicList.isEmpty()) {
                                currentMusic = musicList.get(0);
                                currentMusicSeq = currentMusic.getSeq();
                                handleDisplayMusic();
                            }
                            // Enabling depends on the reported count, not on the list size.
                            if (musicCount > 0) {
                                ivMusicList.setEnabled(true);
                                ivMode.setEnabled(true);
                                ivNext.setEnabled(true);
                                ivLast.setEnabled(true);
                            }
                        }

                        logger.info("get music list code: " + response.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.d(e.getMessage());
                        // The error toast is shown only when the host extends BaseActivity.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Sorts musicList in place by ascending seq. The sort is stable, so entries with equal seq
     * keep their server order.
     */
    private void sortByMusicSeq() {
        Collections.sort(musicList, new Comparator<ComfortMusicEntity>() {
            @Override
            public int compare(ComfortMusicEntity o1, ComfortMusicEntity o2) {
                if (o1.getSeq() > o2.getSeq()) {
                    return 1;
                } else if (o1.getSeq() < o2.getSeq()) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Linear search by seq. The first match becomes currentMusic; with no match currentMusic is
     * left as it was.
     */
    private void getCurrentMusic(int currentMusicSeq) {
        for (ComfortMusicEntity entity : musicList) {
            if (entity.getSeq() == currentMusicSeq) {
                currentMusic = entity;
                break;
            }
        }
    }

    /**
     * Returns currentMusic rather than the match, so when no id matches, the previous selection
     * (possibly null) is returned.
     */
    private ComfortMusicEntity getCurrentMusicById(String musicId) {
        for (ComfortMusicEntity entity : musicList) {
            if (entity.getId().equals(musicId)) {
                currentMusic = entity;
                break;
            }
        }
        return currentMusic;
    }

    /**
     * Requires currentMusic to be set; every caller reaches this after a track has been selected.
     */
    private void handleDisplayMusic() {
        customMusicView.setText(currentMusic.getName());
    }

    /**
     * 查询当前播放音乐
     */
    private void getMusicPlayStatus(final boolean needComfortMusic) {
        // Skips the query when called before onViewCreated has created the disposable container.
        if (compositeDisposable == null) {
            return;
        }
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getMusicStatus(deviceId, BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ComfortMusicStatusResponse>() {
                    @Override
                    public void onNext(ComfortMusicStatusResponse response) {
                        // The state changes only when code is 0 and both status and content are
                        // present. Seq -1 then marks that the list must be matched again.
                        if (response.getCode() == 0 && response.getStatus() != null && response.getContent() != null) {
                            currentMusicSeq = -1;
                            // Only the exact status "playing" counts as playing; any other status
                            // is treated as stopped.
                            if (response.getStatus().equals("playing")) {
                                currentMusicId = response.getMusicId();
                                isPlaying = true;
                                ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_ic_music_stop));
                                customMusicView.start();
                                // The content field supplies the title; an empty one leaves the
                                // current title.
                                if (!TextUtils.isEmpty(response.getContent())) {
                                    customMusicView.setText(response.getContent());
                                }
                            } else {
                                ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_ic_music_play));
                                customMusicView.stop();
                                isPlaying = false;
                            }

                            // The list is loaded after the status so that it can match the playing
                            // track by currentMusicId.
                            if (needComfortMusic) {
                                getComfortMusicList();
                            }
                            logger.d("get music play status success");
                        }
                        // Logged after every response, including the successful ones.
                        logger.d("get music play status failed" + response.getCode());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is still requested when the status query fails, so the controls
                        // can be enabled anyway.
                        if (needComfortMusic) {
                            getComfortMusicList();
                        }
                        logger.d("get music play status failed" + e.getMessage());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 设置音乐播放模式
     */
    private void setMusicPlayMode(final int mode) {
        // The id of the selected track goes with the mode; without a selection the last known
        // currentMusicId is sent.
        if (currentMusic != null) {
            currentMusicId = currentMusic.getId();
        }
        // Sends the mode keyed by the user token, not by the camera serial.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setUserMusicControl(BaseConfig.deviceToken, mode, currentMusicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        // The local mode and icon are already changed before this response and are
                        // not reverted when the server rejects it.
                        if (result.getCode() == 0) {
                            logger.info("set music play mode success, current mode is: " + mode);
                        } else {
                            showToast(getString(R.string.hekanhu_config_error_try_later));
                            logger.d("set music play mode failed" + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.d("set music play mode" + e.toString());
                        ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 获取摄像机音量
     */
    private void getCameraVolume() {
        // Returns early before onViewCreated, when there is no container to hold the request.
        if (compositeDisposable == null) {
            return;
        }

        // The response is read as raw JSON: a top-level "code" and, on code 0, a "data" object
        // whose "volume" string is parsed as an integer.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getVoice(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String body = result.string();
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                    String volume = jsonObjectData.getString("volume");
                                    // Setting the progress also fires onProgressChanged, which
                                    // posts this volume to the camera again.
                                    volumeSeekBar.setProgress(Integer.valueOf(volume));
                                }
                            } else {
                                logger.d("get music play volume failed" + jsonObject.getInt("code"));
                            }
                        } catch (IOException e) {
                            // A body that cannot be read or parsed is only printed; the seek bar
                            // keeps its value.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.d(e.toString());
                        ((BaseActivity) getActivity()).showRequestErrorToast(e);
                    }


                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 获取音乐播放模式
     */
    private void getMusicPlayMode() {
        // Skipped when the disposable container does not exist yet.
        if (compositeDisposable == null) {
            return;
        }
        // Reads the stored play mode for the user token and shows its icon.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getUserMusicControl(BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Result<MusicPlayModeEntity>>() {
                    @Override
                    public void onNext(Result<MusicPlayModeEntity> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            MusicPlayModeEntity entity = result.getData();
                            // Stores the server value unchanged; a value outside 1 to 3 leaves the
                            // icon as it was.
                            curPlayMode = entity.getMusicCtrl();
                            updatePlayModeUi(curPlayMode);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.d(e.toString());
                        ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 设置摄像机音量
     */
    private void setCameraVolume(String volume) {
        // Posts one volume value on the 0 to 100 scale of the seek bar; the result is only logged.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setVoiceVolume(deviceId, volume)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        logger.info("set music play volume " + result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("set music play volume " + e.getMessage());
                        ((BaseActivity)getActivity()).showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 调用播放音乐接口，传参要使用JsonObject，MediaType.parse("application/json; charset=utf-8")
     */
    public void playMusic(String musicId) {
        // Sends a JSON body with the camera serial ("sn"), the track id and the user token as
        // "userId".
        Map<String, String> params = new ArrayMap<>();
        params.put("sn", deviceId);
        params.put("musicId", musicId);
        params.put("userId", BaseConfig.deviceToken);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).playMusic(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        // The loading overlay is hidden either way. The scrolling title starts only
                        // when the play code is zero.
                        if (result.getCode() != 0) {
                            ToastUtil2.showInfo(getString(R.string.hekanhu_unable_to_display));
                            isPlaying = false;
                            ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_ic_music_play));
                        } else {
                            customMusicView.start();
                        }
                        logger.info("play music code: " + result.getCode() + result.getMsg());
                        flLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.d(e.getMessage());
                        flLoading.setVisibility(View.GONE);
                        // A failed request reverts the optimistic play state in the same way as a
                        // rejected one and also stops the title scroll.
                        isPlaying = false;
                        ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_ic_music_play));
                        customMusicView.stop();
                        logger.d(e.getMessage());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Stops audio on the camera. With playAfterStop true, a successful stop then plays
     * currentMusic, which makes the stop-then-play order used to change tracks.
     */
    private void stopPlayOnCamera(final boolean playAfterStop) {
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).stopPlayingVoice(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        logger.info("stop music play code:  " + result.getCode() + result.toString());
                        // The next track is played only after the camera confirms the stop; on
                        // error nothing is played.
                        if (playAfterStop) {
                            playMusic(currentMusic.getId());
                        }
                        flLoading.setVisibility(View.GONE);
                        // Runs after playMusic is only queued; playMusic starts the title again
                        // when its own response arrives.
                        customMusicView.stop();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the UI is reset; isPlaying is left unchanged.
                        customMusicView.stop();
                        logger.d(e.toString());
                        flLoading.setVisibility(View.GONE);
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void changeMusicPlayMode() {
        // Cycles sequential, single, random and back to sequential. Any other value, including the
        // initial 0, is left unchanged.
        switch (curPlayMode) {
            case PLAY_MODE_TURN:
                curPlayMode = PLAY_MODE_SINGLE;
                break;
            case PLAY_MODE_SINGLE:
                curPlayMode = PLAY_MODE_RANDOM;
                break;
            case PLAY_MODE_RANDOM:
                curPlayMode = PLAY_MODE_TURN;
            default:
                break;
        }
        // The icon is updated before the server answers.
        updatePlayModeUi(curPlayMode);
        setMusicPlayMode(curPlayMode);
    }

    private void updatePlayModeUi(int playMode) {
        // Values other than the three modes leave the current icon in place.
        switch (playMode) {
            case PLAY_MODE_TURN:
                ivMode.setImageResource(R.drawable.hekanhu_ic_music_mode_turn);
                break;
            case PLAY_MODE_SINGLE:
                ivMode.setImageResource(R.drawable.hekanhu_ic_music_mode_single);
                break;
            case PLAY_MODE_RANDOM:
                ivMode.setImageResource(R.drawable.hekanhu_ic_music_mode_random);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the first request, since every camera call sends this value.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Called on every resume and available to the host; the status query runs first and then loads
     * the list.
     */
    public void refreshMusicPlayInfo() {
        getMusicPlayStatus(true);
        getMusicPlayMode();
        getCameraVolume();
    }

    /**
     * Lets the host point the selection at a track id chosen elsewhere; seq and title change only
     * when a current track exists after the lookup.
     */
    public void updateCurrentMusic(String id) {
        currentMusicId = id;
        ComfortMusicEntity entity = getCurrentMusicById(id);
        if (entity != null) {
            currentMusicSeq = entity.getSeq();
            customMusicView.setText(entity.getName());
        }
    }
}
