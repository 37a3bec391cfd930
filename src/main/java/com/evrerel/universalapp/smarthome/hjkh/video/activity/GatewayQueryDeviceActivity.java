/*
 * Guides binding a lock to a gateway while a 120-second countdown runs. onCreate starts the
 * countdown and asks the camera cloud service whether the gateway MAC is already bound. If this
 * account owns it, gateway matching is stopped and lock configuration opens; if another account
 * owns it, a dialog sends the user to the device list; if it is unbound, a Timer posts a device
 * query to the main thread every second. The first device the gateway reports is bound through
 * addGatewayDevice, and then lock configuration opens. A timeout or most failed requests close the
 * screen and open the failure screen, while a prompt plays whenever the screen resumes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDevice;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDeviceList;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.util.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 网关轮询绑定设备
 */

public class GatewayQueryDeviceActivity extends BaseActivity implements View.OnClickListener {

    private static Logger logger = Logger.getLogger( "com.evrerel.universalapp.smarthome.hjkh" );
    /**
     * Remote audio prompt loaded by startVoiceBroadcast each time the screen resumes.
     */
    private static final String SET_LOCK_INTO_MATCHINT_STATE = "http://files.example/prompt/setLockIntoMatchingState.mp3";
    /**
     * 120 * 1000 = 120000 ms; when the countdown reaches zero, onFinish treats the binding as
     * failed.
     */
    private static final int MAX_TIME = 120 * 1000;//最大轮询时间
    /**
     * Tick period of the countdown; onTick also divides by it, so the label shows whole seconds.
     */
    private static final int TIME_INTERVAL = 1000;//倒计时间隔
    /**
     * Period of the polling Timer, giving one findGatewayDevice request per second.
     */
    private static final int TASK_INTERVAL = 1000;//网关查询设备间隔
    /**
     * Delay before the first poll, counted from when the bind check reports the gateway unbound.
     */
    private static final int TASK_DELAY = 100;//开始轮询延迟

    /**
     * Read from the "extra_gateway_mac_id" extra and sent with every gateway request.
     */
    private String gatewayMacId;
    /**
     * Passed unchanged to the next screens; backToDevicePage opens it instead of the device list
     * when it is non-empty.
     */
    private String jumpUrl;//绑定成功后跳转的地址
    private GifImageView gifWaiting;
    private TextView tvTimer;
    private ImageView ivHome;
    private ImageView ivBack;
    private MediaPlayer mediaPlayer;
    /**
     * Overwritten by each successful poll response.
     */
    private GatewayDeviceList gatewayDeviceList;// 网关下设备的列表
    private List<GatewayDevice> deviceList = new ArrayList<>(); // 门锁列表
    /**
     * Set to null by stopPolling, and startQueryDevices reads that null as "polling is over".
     */
    private Timer timer;
    /**
     * Timer tasks run on the Timer's own thread, so the task only posts queryDevicesTask to
     * handler, which starts the request from the main thread.
     */
    private TimerTask timerTask;
    /**
     * Set to null by cancelDownTimer, so later cancels do nothing.
     */
    private CountDownTimer countDownTimer;

    /**
     * Collects the request subscriptions so that onDestroy can dispose them and no callbacks reach
     * a destroyed activity.
     */
    private CompositeDisposable mDisposable;

    private Handler handler;//开启轮询任务
    /**
     * A single shared instance, so that onDestroy can remove any posts still waiting through
     * removeCallbacks.
     */
    private Runnable queryDevicesTask = new Runnable() {
        @Override
        public void run() {
            startQueryDevices();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.hekanhu_activity_gateway_query_device );
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        gifWaiting = (GifImageView) findViewById( R.id.gif_waiting );
        tvTimer = (TextView) findViewById( R.id.tv_timer );
        ivHome = (ImageView) findViewById( R.id.iv_home );
        ivBack = (ImageView) findViewById( R.id.iv_back );
        ivHome.setOnClickListener( this );
        ivBack.setOnClickListener( this );
        ((GifDrawable) gifWaiting.getDrawable()).start();

        mDisposable = new CompositeDisposable();
        gatewayMacId = getIntent().getStringExtra( "extra_gateway_mac_id" );
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so queryDevicesTask runs on the UI thread.
        handler = new Handler();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post( queryDevicesTask );
            }
        };
        // The countdown starts at once, before the bind check answers, so the 120 seconds also
        // cover that request.
        countDownTimer = new CountDownTimer( MAX_TIME, TIME_INTERVAL ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 119500 / 1000 = 119 shown seconds.
                long second = millisUntilFinished / TIME_INTERVAL;
                tvTimer.setText( String.format( getString( R.string.hekanhu_second ), second ) );
            }

            @Override
            public void onFinish() {
                // Polling stops before the failure screen opens, so a late poll cannot start a
                // bind after the timeout.
                stopTimerAndPolling();
                handleBindFailed();
            }
        }.start();

        // Its answer decides whether polling is ever scheduled.
        getDeviceBindInfo( gatewayMacId );

        // Registers this screen so that backToDevicePage can close it together with the other
        // registered activities.
        DeviceSessionManager.getInstance().addActivity(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt restarts on each resume, and onStop releases the player, so audio plays only
        // while the screen is visible.
        startVoiceBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVoiceBroadcast();
    }


    @Override
    public void onDestroy() {
        // Steps run in this order: requests are disposed, pending posts removed, then the Timer,
        // countdown and task are cancelled, so nothing fires into the destroyed screen.
        super.onDestroy();
        stopVoiceBroadcast();
        mDisposable.dispose();
        handler.removeCallbacks(queryDevicesTask);
        stopTimerAndPolling();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Home leaves the whole registered flow through backToDevicePage, while back only closes
        // this screen.
        switch (view.getId()) {
            case R.id.iv_home:
                backToDevicePage();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves jumpUrl unset, so backToDevicePage falls back to the device list.
     */
    public static void showActivity(Context context, String gatewayMacId) {
        Intent intent = new Intent( context, GatewayQueryDeviceActivity.class );
        intent.putExtra( "extra_gateway_mac_id", gatewayMacId );
        context.startActivity( intent );
    }

    public static void showActivity(Context context, String gatewayMacId, String jumpUrl) {
        Intent intent = new Intent( context, GatewayQueryDeviceActivity.class );
        intent.putExtra( "extra_gateway_mac_id", gatewayMacId );
        intent.putExtra( "urlBindJump",jumpUrl);
        context.startActivity( intent );
    }

    /**
     * 处理绑定失败
     */
    private void handleBindFailed() {
        // This screen closes first, then the failure screen opens with the value 2 and the same
        // jumpUrl.
        finish();
        GatewayConnectFailedActivity.showActivity(this, 2,jumpUrl);
    }

    /**
     * 先判断设备是否已经被其他用户绑定
     *
     * @param macId 网关的macId
     */
    private void getDeviceBindInfo(String macId) {
        // Parses the raw body by hand. When code is 0 and "data" is present, the bind and own
        // flags pick the branch; a non-zero code fails the binding. When code is 0 but "data" is
        // missing, nothing is scheduled and only the countdown ends the screen.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getCameras(macId, UserInfo2.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        try {

                            // string() reads the whole body once and can throw IOException, which
                            // the catch below handles.
                            String body = response.string();

                            JSONObject json = new JSONObject( body );
                            int code = json.getInt( "code" );
                            if (code == 0) {
                                if (json.has( "data" )) {
                                    JSONObject jsonObject = json.getJSONObject( "data" );
                                    if (jsonObject.getBoolean( "bind" )) {
                                        if (jsonObject.getBoolean( "own" )) {
                                            logger.info( "device is bind by yourself" );
                                            String lockName = jsonObject.getString( "mac_name" );
                                            // Turns a null or empty name into "" before it is
                                            // passed on.
                                            lockName = TextUtils.isEmpty( lockName ) ? "" : lockName;
                                            // Gateway matching is stopped because the bind is
                                            // already done; stopGatewayMatch receives the gateway
                                            // MAC here.
                                            gatewayStopMatch( macId );
                                            stopTimerAndPolling();
                                            LockConfigActivity.showActivity( GatewayQueryDeviceActivity.this, macId, true, lockName,true,jumpUrl );
                                        } else {
                                            logger.info( "device is bind by other" );
                                            gatewayStopMatch( macId );
                                            // Only the countdown needs cancelling, because polling
                                            // is scheduled only in the unbound branch and so has
                                            // not started yet.
                                            cancelDownTimer();
                                            // The waiting animation is frozen so the screen looks
                                            // idle behind the dialog.
                                            AppExecutor.runOnMain( new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((GifDrawable) gifWaiting.getDrawable()).stop();
                                                }
                                            } );
                                            // Confirming closes this screen and opens the device
                                            // list.
                                            CommonDialogs.createSingleButtonDialog( GatewayQueryDeviceActivity.this,
                                                    getString( R.string.hekanhu_please_unbind_first ),
                                                    R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            finish();
                                                            DeviceListActivity.showActivity( GatewayQueryDeviceActivity.this );
                                                        }
                                                    } ).show();
                                        }
                                    } else {
                                        logger.info( "device is not bind" );
                                        // Polling is scheduled only here, with the first run 100
                                        // ms later and then one run every 1000 ms.
                                        timer.schedule( timerTask, TASK_DELAY, TASK_INTERVAL );
                                    }
                                }
                            } else {
                                handleBindFailed();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            handleBindFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRequestErrorToast( e );
                        handleBindFailed();
                        logger.error( e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                } ) );
    }


    /**
     * 开始轮询网关发现的设备
     */
    private void startQueryDevices() {
        logger.info( "start time task" );
        // A new request is sent on every tick, so several can be in flight at once. onNext runs on
        // the main thread, and stopPolling sets timer to null, so only the first response listing
        // devices binds; e.g. if two responses both list devices, the second sees timer == null
        // and skips.
        mDisposable.add( ApiClient.create().createService( LockApi.class )
                .findGatewayDevice( gatewayMacId )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( new DisposableObserver<Result<GatewayDeviceList>>() {
                    @Override
                    public void onNext(Result<GatewayDeviceList> result) {
                        // A non-zero code is ignored and polling simply continues.
                        if (result.getCode() == 0) {
                            logger.info( "gateway query device successful" );
                            gatewayDeviceList = result.getData();
                            deviceList = gatewayDeviceList.getDevice_list();
                            if (deviceList != null && deviceList.size() > 0 && timer != null) {
                                stopPolling();
                                // Only the first reported device is bound; any others are ignored.
                                GatewayDevice lock = deviceList.get( 0 );
                                gatewayBindDevice( lock.getDevice_id() );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error( e.toString() );
                        // Network errors only show a toast; polling goes on and the countdown
                        // still limits the wait.
                        showNetworkErrorToast( e );
                    }

                    @Override
                    public void onComplete() {

                    }
                } ) );
    }


    /**
     * 获取网关下设备列表
     */
    private void getGatewayBindedDevice() {
        mDisposable.add( ApiClient.create().createService( LockApi.class )
                .getGatewayDevList( gatewayMacId )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( new DisposableObserver<Result<GatewayDeviceList>>() {
                    @Override
                    public void onNext(Result<GatewayDeviceList> result) {
                        if (result.getCode() == 0) {
                            logger.info( "gateway query device successful" );
                            List<GatewayDevice> bindDeviceList = result.getData().getDevice_list();
                            if (bindDeviceList != null && bindDeviceList.size() > 0) {
                                stopTimerAndPolling();
                                LockConfigActivity.showActivity( GatewayQueryDeviceActivity.this, gatewayMacId, false, "" ,true,jumpUrl);
                            }
                        } else {
                            handleBindFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error( e.toString() );
                        showNetworkErrorToast( e );
                        handleBindFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                } ) );
    }


    /**
     * 网关发现设备后绑定设备
     *
     * @param lockMacId 设备的id
     */
    private void gatewayBindDevice(String lockMacId) {
        // Binds the found device to the gateway. On success it stops every timer and opens lock
        // configuration; on a non-zero code or an error it opens the failure screen.
        mDisposable.add(ApiClient.create().createService(LockApi.class)
                .addGatewayDevice(gatewayMacId, lockMacId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            // Stops the countdown as well, so its onFinish cannot open the failure
                            // screen after lock configuration has opened.
                            stopTimerAndPolling();
                            LockConfigActivity.showActivity(GatewayQueryDeviceActivity.this, gatewayMacId, false, "",true,jumpUrl);
                        } else {
                            handleBindFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showRequestErrorToast(e);
                        handleBindFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 停止网关配对
     */
    private void gatewayStopMatch(String lockMacId) {
        // Sent with no waiting on the answer: the result is only logged and never changes the
        // flow. This subscription is not added to mDisposable.
        ApiClient.create().createService( LockApi.class ).stopGatewayMatch( lockMacId )
                .subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result result) {
                if (result.getCode() == 0) {
                    logger.info( "gateway stop match successful" );
                } else {
                    logger.info( "gateway stop match failed, error code is " + result.getCode() );
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error( e.getMessage() );
            }

            @Override
            public void onComplete() {

            }
        } );
    }

    /**
     * 播放设置进入配网语音
     */
    private void startVoiceBroadcast() {
        // Any earlier player is released first, so repeated resumes never keep two players alive.
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
        try {
            mediaPlayer.setDataSource( SET_LOCK_INTO_MATCHINT_STATE );
            // Preparation runs in the background; playback starts only from onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            } );
        } catch (IOException e) {
            // If the data source cannot be set, the error is only logged and the screen stays
            // silent.
            e.printStackTrace();
        }
    }


    /**
     * 停止播放语音
     */
    private void stopVoiceBroadcast() {
        // Stops only while playing, but always releases, and then sets the field to null so later
        // calls do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * 停止轮询
     */
    private void stopPolling() {
        if (timer != null) {
            // Cancel drops all scheduled runs, and a cancelled Timer cannot be scheduled again, so
            // the field is set to null.
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 停止轮询和设置入网的计时器
     */
    private void stopTimerAndPolling() {
        // Used on every path that leaves the waiting state: timeout, success, and a bind already
        // owned by this account.
        stopPolling();
        cancelDownTimer();
        // Stopping the GIF goes through AppExecutor.runOnMain, the same helper the owned-by-other
        // branch uses.
        AppExecutor.runOnMain( new Runnable() {
            @Override
            public void run() {
                ((GifDrawable) gifWaiting.getDrawable()).stop();
            }
        } );
    }

    private void cancelDownTimer() {
        // The null check makes repeated calls harmless, e.g. onDestroy running after onFinish has
        // already cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 跳转至设备页面
     */
    private void backToDevicePage() {
        // With no jump address (null or empty) the device list opens; otherwise the address is
        // parsed as a URI and opened with a data-only Intent.
        if(TextUtils.isEmpty(jumpUrl)){
            DeviceListActivity.showActivity( this );
        }else{
            Intent intent = new Intent();
            intent.setData(Uri.parse(jumpUrl));
            startActivity(intent);
        }
        // Closes every activity registered with the session manager, including this one from
        // onCreate, and then finishes this screen too.
        DeviceSessionManager.getInstance().finishAllActivities();
        finish();
    }



}
