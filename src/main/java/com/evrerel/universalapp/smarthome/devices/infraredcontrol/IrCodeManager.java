/*
 * Keeps the IR code sets that drive TV-style remotes and sends a chosen button through
 * InfraredManager. One instance, built on the first getInstance call, loads file entries from
 * ircodeDir into localModels and cached IrCodeInfo records into irCodeInfos. findIrCodeInfo
 * answers from irCodeInfos or falls back to downloadIrCodeInfo. That method posts to the service,
 * appends the reply to irCodeInfos and writes the whole list back through SortDeviceFileHelper.
 * sendControl maps a TvControl to a function name, looks up the hex code with findCode and
 * transmits it. sendControlWithLoading chains the lookup and the send.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.api.InfraredCodeService;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.AirConditionerIrCodeModel;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.IrCodeInfo;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Ircode;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.IrcodeDownload;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LoadingView;
import com.evrerel.universalapp.smarthome.util.FileHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class IrCodeManager {
    /**
     * Built lazily with double-checked locking, and volatile makes the fully constructed object
     * visible to other threads.
     */
    public static volatile IrCodeManager instance;
    /**
     * Filled from the per-account cache at construction and extended after each download. Every
     * read and write in this class locks on the list itself.
     */
    public List<IrCodeInfo> irCodeInfos = new ArrayList<>();
    /**
     * Holds one entry per file found in ircodeDir at construction, each keyed by the file name
     * before its first dot.
     */
    public List<AirConditionerIrCodeModel> localModels = new ArrayList<>();
    /**
     * Computed once when the class loads, so the app context must already be available from
     * AppContextHolder at that point.
     */
    public static String ircodeDir = FileHelper.getInstance().getHardwareDirPath(AppContextHolder.getInstance().getAppContext()) + File.separator + "ircodegz" + File.separator;
    /**
     * Cache key handed to SortDeviceFileHelper, which names the cache file as the account followed
     * by this key and .txt.
     */
    public static String ircodeCacheKey = "ircode";

    public static String ircodeIdKey = "ircodeid";
    public static String devTypeIdKey = "devtypeid";


    /**
     * Sent as devtypeid in every download request.
     */
    public static int devTypeId = 1;

    public static int version = 3;


    public Retrofit retrofit;

    public static IrCodeManager getInstance() {
        if (instance == null) {
            synchronized (IrCodeManager.class) {
                if (instance == null) {
                    instance = new IrCodeManager();
                }
            }
        }
        return instance;
    }

    public IrCodeManager() {
        // The base URL is host, a colon, the port and a trailing slash. The local cache is loaded
        // before getInstance returns the new object.
        retrofit = RetrofitClient.getRetrofitForHost(BaseConfig.serviceHost + ":" + BaseConfig.servicePort + "/");
        loadLocalIrCodes();
    }

    public Observable<IrCodeInfo> findIrCodeInfo(final String ircodeId) {
        // A cache hit is emitted on the io scheduler. A miss returns whatever downloadIrCodeInfo
        // gives, which is null for an empty id or a failed request build.
        if (irCodeInfos != null) {
            synchronized (irCodeInfos) {
                for (IrCodeInfo irCodeInfo : irCodeInfos) {
                    if (irCodeInfo.getIrcodeid().equals(ircodeId)) {
                        return Observable.just(irCodeInfo).subscribeOn(Schedulers.io());
                    }
                }
            }
        }
        return downloadIrCodeInfo(ircodeId);
    }

    public final String findCode(IrCodeInfo irCodeInfo, String function) {
        // Returns the code of the first entry whose function equals the argument, or null. A null
        // code makes sendIrCodeHex send nothing.
        for (Ircode ircode : irCodeInfo.getIrcode()) {
            if (function.equals(ircode.getFunction())) {
                return ircode.getCode();
            }
        }

        return null;
    }

    public void sendControl(Activity activity, IrCodeInfo irCodeInfo, TvControl tvControl) {
        if (activity == null || irCodeInfo == null) {
            return;
        }

        String function;
        // The name matched against Ircode functions is the literal set here, not
        // TvControl.getDesc. REWIND and FASTFORWARD therefore send fast_backward and fast_forward,
        // while their desc values are rewind and fastforward.
        switch (tvControl) {
            case VOLUMEPLUS:
                function = "volume_up";
                break;
            case VOLUMEMINUS:
                function = "volume_down";
                break;
            case MUTE:
                function = "mute";
                break;
            case CHANNELPLUS:
                function = "channel_up";
                break;
            case CHANNELMINUS:
                function = "channel_down";
                break;
            case PLAY:
                function = "play";
                break;
            case PAUSE:
                function = "pause";
                break;
            case PREVIOUS:
                function = "previous";
                break;
            case NEXT:
                function = "next";
                break;
            case REWIND:
                function = "fast_backward";
                break;
            case FASTFORWARD:
                function = "fast_forward";
                break;
            case POWER:
                function = "power";
                break;

            case ONE:
                function = "1";
                break;

            case TWO:
                function = "2";
                break;

            case THREE:
                function = "3";
                break;

            case FOUR:
                function = "4";
                break;

            case FIVE:
                function = "5";
                break;

            case SIX:
                function = "6";
                break;

            case SEVEN:
                function = "7";
                break;

            case EIGHT:
                function = "8";
                break;

            case NINE:
                function = "9";
                break;

            case ZERO:
                function = "0";
                break;

            case UP:
                function = "up";
                break;

            case DOWN:
                function = "down";
                break;

            case LEFT:
                function = "left";
                break;

            case RIGHT:
                function = "right";
                break;

            case OK:
                function = "ok";
                break;

            case BACK:
                function = "back";
                break;

            case MENU:
                function = "menu";
                break;

            // A constant with no case here returns without sending.
            default:
                return;
        }

        String code = findCode(irCodeInfo, function);
        InfraredManager.sendIrCodeHex(activity, code);
    }

    public void sendControlWithLoading(final LoadingView loadingView, final Activity activity, final String irCodeId, final TvControl tvControl) {

        // findIrCodeInfo can return null, hence the check below. The loading view is hidden right
        // away, not when the lookup finishes.
        final Observable<IrCodeInfo> irCodeInfoOB = findIrCodeInfo(irCodeId);
        loadingView.hideLoading();
        if (irCodeInfoOB != null) {
            // The Disposable is not kept, so the subscription cannot be cancelled from here.
            // Errors and completion are ignored, and onNext sends on the io thread.
            irCodeInfoOB.subscribeOn(Schedulers.io())
                    .subscribe(new Observer<IrCodeInfo>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull IrCodeInfo irCodeInfo) {
                            sendControl(activity, irCodeInfo, tvControl);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * Each constant carries a numeric code and a desc string. The setters change the shared enum
     * constant for the whole process.
     */
    public enum TvControl {
        ZERO(0, "0"),
        ONE(1, "1"),
        TWO(2, "2"),
        THREE(3, "3"),
        FOUR(4, "4"),
        FIVE(5, "5"),
        SIX(6, "6"),
        SEVEN(7, "7"),
        EIGHT(8, "8"),
        NINE(9, "9"),
        VOLUMEPLUS(10, "volume_up"),
        VOLUMEMINUS(11, "volume_down"),
        MUTE(12, "mute"),
        CHANNELPLUS(13, "channel_up"),
        CHANNELMINUS(14, "channel_down"),
        PLAY(15, "play"),
        PAUSE(16, "pause"),
        PREVIOUS(17, "previous"),
        NEXT(18, "next"),
        REWIND(19, "rewind"),
        FASTFORWARD(20, "fastforward"),
        POWER(21, "power"),
        UP(22, "up"),
        DOWN(23, "down"),
        LEFT(24, "left"),
        RIGHT(25, "right"),
        OK(26, "ok"),
        BACK(27, "back"),
        MENU(28, "menu");

        private int code;
        private String desc;

        TvControl(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public Observable<IrCodeInfo> downloadIrCodeInfo(String ircodeId) {
        // Returns null for an empty id. It also returns null when building the request throws, for
        // example a NumberFormatException from a non-numeric id.
        if (TextUtils.isEmpty(ircodeId)) {
            return null;
        }

        try {
            // The request body is JSON such as {"devtypeid":1,"ircodeid":1234}, with the id sent
            // as a number.
            JSONObject data = new JSONObject();
            data.put(devTypeIdKey, devTypeId);
            data.put(ircodeIdKey, Integer.parseInt(ircodeId));
            InfraredCodeService devicePic = retrofit.create(InfraredCodeService.class);
            // The token from AppContextHolder is passed as the first argument of fetchIrcodeInfo,
            // and the JSON text is sent as an application/json body.
            return devicePic.fetchIrcodeInfo(AppContextHolder.getInstance().getToken(), RequestBody.create(MediaType.parse("application/json"), data.toJSONString()))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<IrcodeDownload, IrCodeInfo>() {
                        @Override
                        public IrCodeInfo apply(@NonNull IrcodeDownload irCodeInfoResp) throws Exception {
                            if (irCodeInfoResp != null && irCodeInfoResp.getIrcodeinfo() != null) {
                                // The record is appended without checking for an existing one with
                                // the same id. The whole list is saved while the lock is held, so
                                // the file matches the list at that moment.
                                synchronized (irCodeInfos) {
                                    irCodeInfos.add(irCodeInfoResp.getIrcodeinfo());
                                    saveIrCodeInfos();
                                }
                                return irCodeInfoResp.getIrcodeinfo();
                            }

                            // A reply with no ircodeinfo maps to null and nothing is cached.
                            return null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void loadLocalIrCodes() {
        // A missing directory is created and no files are listed. Otherwise each file becomes a
        // model whose id is the name before the first dot, so 1234.gz gives 1234 and a.b.c gives
        // a.
        File file = new File(ircodeDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] irfiles = file.listFiles();
            if (irfiles != null) {
                for (File irfile : irfiles) {
                    try {
                        AirConditionerIrCodeModel model = new AirConditionerIrCodeModel();
                        if (irfile.getName().contains(".")) {
                            String fileName = irfile.getName().split("\\.")[0];
                            model.setIrcodeid(fileName);
                        } else {
                            model.setIrcodeid(irfile.getName());
                        }
                        model.setPath(irfile.getCanonicalPath());
                        localModels.add(model);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Cached records are read even when the directory was just created. A missing cache file
        // gives null and leaves irCodeInfos unchanged.
        JSONArray jsonArray = SortDeviceFileHelper.getInstance().readSortDevices(ircodeCacheKey);
        if (jsonArray != null) {
            List<IrCodeInfo> irCodeInfoList = jsonArray.toJavaList(IrCodeInfo.class);
            if (irCodeInfoList != null) {
                irCodeInfos.addAll(irCodeInfoList);
            }
        }

    }

    public final void saveIrCodeInfos() {
        if (irCodeInfos != null) {
            synchronized (irCodeInfos) {
                // An empty list is never written, so in that case the cache file keeps its
                // previous contents.
                if (irCodeInfos.size() > 0) {
                    SortDeviceFileHelper.getInstance().saveSortDevices(irCodeInfos, ircodeCacheKey);
                }
            }
        }
    }

}
