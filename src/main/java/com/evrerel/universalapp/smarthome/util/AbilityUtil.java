/*
 * Answers whether a named ability is supported by looking the value up in one of three
 * string-array resources, chosen by a type key. When the value is not supported, it tells the user
 * either that a newer hardware version is available or that the function is unavailable.
 * getAbilityList is the shared lookup behind hasAbility and checkAbilityOrUpdate. The version
 * prompt in checkHardwareUpdate is repeated inline in checkAbilityOrUpdate. It compares a stored
 * newer version from shared preferences with the current one from AppVersionUtil, then posts the
 * dialog or toast through AppExecutors.postMain.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AbilityUtil {

    /**
     * Maps a type key to its resource array. Any other key yields an empty list, which callers
     * treat as an unknown type. Arrays.asList returns a fixed-size view, so callers must not add
     * to a matched result.
     */
    public static List<String> getAbilityList(Activity activity, String type) {

        switch (type) {
            case "video_quality":
                return Arrays.asList(activity.getResources().getStringArray(R.array.quality_ability_array));
            case "talk_protocol":
                return Arrays.asList(activity.getResources().getStringArray(R.array.talk_protocol_ability_array));
            case "card_playback":
                return Arrays.asList(activity.getResources().getStringArray(R.array.sdcard_playback_ability_array));
        }
        return new ArrayList<>();
    }

    /**
     * 检查版本，有新版本时提示升级，否则提示功能不可用
     */
    public static void checkHardwareUpdate(final Activity activity) {
        // The key may hold nothing; the empty default then skips extraction and leads straight to
        // the unavailable toast.
        String storedVersion = CommonResource.getInstance().getPreferences().getString(BaseConfig.newAppVersionKey, "");
        // 当前硬件中的版本号信息
        final String currentVersion = AppVersionUtil.getCurrentVersion();
        String showToVersion = storedVersion;
        if (!TextUtils.isEmpty(showToVersion)) {
            // 去取消息中的版本号信息
            showToVersion = AppVersionUtil.extractVersion(showToVersion);
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String latestVersion = showToVersion;
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                // Only a compareVersion result of exactly 1 counts as newer; any other result
                // falls through to the toast.
                if (!TextUtils.isEmpty(latestVersion) && AppVersionUtil.compareVersion(latestVersion, currentVersion) == 1) {
                    //如果消息提示的版本比当前版本新，则提示版本
                    String title = activity.getResources().getString(R.string.hardware_need_update);
                    String negativeText = activity.getResources().getString(R.string.cancel);
                    String positiveText = activity.getResources().getString(R.string.hardware_to_update);

                    // The negative listener has an empty body. The positive one routes to the
                    // update-check settings URI and then finishes the calling activity.
                    PopupDialogs.showConfirmNoTitleDialog(activity, title, negativeText, positiveText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance().builderForUri("cmcc://digitalhome/setting?param=check_update").navigate(activity);
                            activity.finish();
                        }
                    }, 3);

                } else {
                    //提示硬件版本功能不可用
                    ToastUtil2.showInfoRes(R.string.hardware_function_invalid);
                }

            }
        });
    }

    /**
     * 检查是否支持该能力，不支持时提示升级或功能不可用
     *
     * @param callback 回调检查结果
     */
    public static void checkAbilityOrUpdate(final Activity activity, String type, String value, @NotNull ResultCallback callback) {
        // There are three outcomes. A listed value calls back true. A non-empty list without the
        // value calls back false and prompts. An empty list (unknown type) returns without ever
        // calling the callback.
        List<String> abilityList = getAbilityList(activity, type);
        if (abilityList.size() > 0) {
            if (abilityList.contains(value)) {
                callback.onResult(true);
            } else {
                // Same version check as checkHardwareUpdate; a change to one should be mirrored in
                // the other.
                String appVersion = CommonResource.getInstance().getPreferences().getString(BaseConfig.newAppVersionKey, "");
                // 当前硬件中的版本号信息
                final String currentVersion = AppVersionUtil.getCurrentVersion();
                String showToVersion = appVersion;
                if (!TextUtils.isEmpty(showToVersion)) {
                    // 去取消息中的版本号信息
                    showToVersion = AppVersionUtil.extractVersion(showToVersion);
                }
                final String latestVersion = showToVersion;
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(latestVersion) && AppVersionUtil.compareVersion(latestVersion, currentVersion) == 1) {
                            //如果消息提示的版本比当前版本新，则提示版本
                            String title = activity.getResources().getString(R.string.hardware_need_update);
                            String negativeText = activity.getResources().getString(R.string.cancel);
                            String positiveText = activity.getResources().getString(R.string.hardware_to_update);

                            PopupDialogs.showConfirmNoTitleDialog(activity, title, negativeText, positiveText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Router.getInstance().builderForUri("cmcc://digitalhome/setting?param=check_update").navigate(activity);
                                    activity.finish();
                                }
                            }, 3);

                        } else {
                            //提示硬件版本功能不可用
                            ToastUtil2.showInfoRes(R.string.hardware_function_invalid);
                        }
                    }
                });
                // Called right after posting, so the callback gets false without waiting for any
                // user choice in the dialog.
                callback.onResult(false);
            }
        }
    }

    /**
     * 是否拥有该能力级接口
     */
    public static boolean hasAbility(Activity activity, String type, String value) {
        // Unlike checkAbilityOrUpdate, no prompt is shown; an unknown type and an unlisted value
        // both give false.
        List<String> abilityList = getAbilityList(activity, type);
        if (abilityList.size() > 0) {
            return abilityList.contains(value);
        }
        return false;
    }

    /**
     * Receives the outcome of checkAbilityOrUpdate; valid is true only when the value is in the
     * ability list.
     */
    public interface ResultCallback {
        void onResult(boolean valid);
    }
}
