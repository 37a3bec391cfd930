/*
 * A RecyclerView adapter that shows a list of camera event notices, each a NoticeInfoWrapper, as
 * rows with a start time, an event-type label and icon, a Glide-loaded thumbnail, an optional
 * duration, face thumbnails and an edit-mode checkbox, plus an optional footer row after the data.
 * The host pushes state through setData, setFaceInfo, setCheckedMediaPath, setEditStatus,
 * setNeedPlay and setSelectPosition, which store it and usually request a full or ranged refresh.
 * onBindViewHolder then reads all of that state, together with the static
 * CameraNoticePlayFragment.isLandCamera flag, every time a data row is bound. Row taps, checkbox
 * changes and thumbnail arrivals reported to onThumbnailUrlLod go back to the host through the
 * single NoticeItemListener set by setClickListener. onCreateViewHolder picks one of several row
 * layouts, so views a layout lacks come back null and binding null-checks many of them.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.control.camera.util.ThrottledClickListener;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.FaceListAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.TimeFormatter;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.app.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also acts as a ThumbnailManager.ThumbnailUrlListener, so a thumbnail URL that arrives later can
 * rebind the matching row and be forwarded to the host.
 */
public class CameraNoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThumbnailManager.ThumbnailUrlListener {
    /**
     * ITEM, VIDEO and PLAY_BG are the type strings passed to
     * NoticeItemListener.onItemClickListener: ITEM for a row tap, VIDEO for a tap on the
     * see-all-video text, PLAY_BG when a thumbnail URL arrives.
     */
    public static final String ITEM = "item";
    public static final String VIDEO = "video";
    public static final String PLAY_BG = "play_bg";
    public static final String OLD_TYPE = "1";
    /**
     * The code compares NEW_TYPE against both `type` (row layout, connectors, icon style, face
     * strip) and `cameraType` (see-all text); any other value, null included, takes the
     * non-NEW_TYPE branch.
     */
    public static final String NEW_TYPE = "2";
    /**
     * View-type values returned by getItemViewType; onCreateViewHolder builds an item row only for
     * NORMAL and a footer for any other value.
     */
    public int FOOTER = 1;
    public int NORMAL = 0;
    private Logger2 myLogger = Logger2.getLogger(CameraNoticeListAdapter.class.getSimpleName());
    private Context context;
    /**
     * The adapter's own list: the constructor and setData copy the caller's elements into it, so
     * later changes to the caller's list are not seen until setData is called again.
     */
    private List<NoticeInfoWrapper> wrapperList = new ArrayList<>();
    /**
     * While true, bound rows show their checkbox, and the selected row loses its highlight and
     * see-all text.
     */
    private boolean isEditStatus = false;
    /**
     * Ids of checked rows as strings, matched with String.valueOf(wrapper id) at bind time; it is
     * replaced by reference and may be null, which binding treats as nothing checked.
     */
    private List<String> allCheckedMediaPath = new ArrayList<>();
    /**
     * Formats each row's start time as hours, minutes and seconds in the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Adapter position of the highlighted row; setData resets it to 0 when the list is cleared.
     */
    private int selectPosition = 0;
    private boolean sameTimeTab = false;
    private String eventId = "";
    /**
     * When true, getItemCount adds one footer row at position wrapperList.size(); setData sets it
     * when a plain refresh brings no new rows and clears it when the list is cleared.
     */
    private boolean isLast;
    /**
     * Face picture URLs keyed by event id, filled by setFaceInfo and read only for TYPE_SD devices
     * in the NEW_TYPE layout.
     */
    private Map<String, List<String>> faceInfoMap = new HashMap<>();
    /**
     * Gates the see-all-video text on the selected row; setNeedPlay changes it and refreshes every
     * row.
     */
    private boolean isNeedPlay = true;
    private ControlModel controlModel;
    private String mSrcId;
    private String type;
    private String cameraType;
    /**
     * Switches to the old-version row layout, the old-version highlight and background colours,
     * the old-version type backgrounds and an accessibility description per row.
     */
    private boolean isOldVersion = false;
    private NoticeItemListener noticeItemListener;
    /**
     * Builds the spoken row description in old-version mode: a full date and time with Chinese
     * unit characters, formatted in the default locale.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH点mm分ss秒");
    /**
     * Compared with CommonNoticeModel.TYPE_SD and with the literal 2; TYPE_SD makes thumbnails
     * come from ThumbnailManager and faces from faceInfoMap, and both values show the duration
     * text.
     */
    private int deveiceTyptBySDK;
    /**
     * When true, the see-all-video text and the face strip are both hidden.
     */
    private boolean isManger;
    /**
     * cameraType and the listener are not set here; call setCameraType and setClickListener before
     * rows are bound so the see-all rule and the callbacks take effect.
     */
    public CameraNoticeListAdapter(Context context, List<NoticeInfoWrapper> wrapperList, ControlModel controlModel,
                                   String mSrcId, String type, boolean isOldVersion, int deveiceTyptBySDK, boolean isManger) {
        this.context = context;
        this.wrapperList.clear();
        this.wrapperList.addAll(wrapperList);
        this.controlModel = controlModel;
        this.mSrcId = mSrcId;
        this.type = type;
        this.isOldVersion = isOldVersion;
        this.deveiceTyptBySDK = deveiceTyptBySDK;
        this.isManger = isManger;
    }

    /**
     * Returns early when the position is unchanged, so sameTimeTab and id are then not updated
     * either. Otherwise both the old and the new row are rebound, so the old one loses its
     * highlight; for example moving from 3 to 5 rebinds positions 3 and 5 only.
     */
    public void setSelectPosition(int position, boolean sameTimeTab, String id) {
        if (position == selectPosition) {
            return;
        }
        int oldPosition = selectPosition;
        selectPosition = position;
        this.sameTimeTab = sameTimeTab;
        this.eventId = id;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectPosition);
        myLogger.log("notifyItemChanged : selectPosition: " + selectPosition + "   eventId :" + eventId + "-oldPosition=" + oldPosition);
    }

    /**
     * Causes no refresh; the value is read the next time a selected row is bound.
     */
    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    @Override
    public int getItemCount() {
        if (wrapperList != null) {

            return isLast == true ? wrapperList.size() + 1 : wrapperList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLast) {
            if (position == wrapperList.size()) {
                return FOOTER;
            }
        }
        return NORMAL;
    }

    /**
     * Returns the internal list itself, so changing it directly skips the notify calls the
     * RecyclerView relies on to stay in step.
     */
    public List<NoticeInfoWrapper> getWrapperList() {
        return wrapperList;
    }

    /**
     * Footer holders fall through untouched. The click listeners below capture the bind-time
     * position, which stays fixed until the row is rebound, so inserts above it make it stale.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            NoticeInfoWrapper infoWrapper = wrapperList.get(i);
            final String id = infoWrapper.getId();
            final int position = i;
            // The wrapper is stored as the row view's tag, so code holding only the view can
            // recover its notice.
            itemHolder.itemView.setTag(infoWrapper);
            ItemViewHolder.getStartTimeText(itemHolder).setText(dateFormat.format(infoWrapper.getStartTime()));
            boolean isNewType = NEW_TYPE.equals(type);
            // Timeline connectors: in non-NEW_TYPE layouts the top connector is hidden only on row
            // 0 and the bottom one only on the last notice, so a one-row list shows neither;
            // NEW_TYPE hides lineFrame and viewBottom on every row. Both branches set visibility
            // explicitly because recycled views keep what the previous bind left.
            if (i == 0) {
                if (!isNewType) {
                    if (ItemViewHolder.getViewTop(itemHolder) != null) {
                        ItemViewHolder.getViewTop(itemHolder).setVisibility(View.GONE);
                    }
                }
                if (NEW_TYPE.equals(type)) {
                    if (ItemViewHolder.getLineFrame(itemHolder) != null) {
                        ItemViewHolder.getLineFrame(itemHolder).setVisibility(View.GONE);
                    }

                }
            } else {
                if (!isNewType) {
                    if (ItemViewHolder.getViewTop(itemHolder) != null) {
                        ItemViewHolder.getViewTop(itemHolder).setVisibility(View.VISIBLE);
                    }
                }
                if (NEW_TYPE.equals(type)) {
                    if (ItemViewHolder.getLineFrame(itemHolder) != null) {
                        ItemViewHolder.getLineFrame(itemHolder).setVisibility(View.GONE);
                    }

                }
            }
            if (!NEW_TYPE.equals(type)) {
                if (ItemViewHolder.getViewBottom(itemHolder) != null) {
                    if (i == wrapperList.size() - 1) {
                        ItemViewHolder.getViewBottom(itemHolder).setVisibility(View.GONE);
                    } else {
                        ItemViewHolder.getViewBottom(itemHolder).setVisibility(View.VISIBLE);
                    }
                }
            }
            if (NEW_TYPE.equals(type)) {
                if (ItemViewHolder.getViewBottom(itemHolder) != null) {
                    ItemViewHolder.getViewBottom(itemHolder).setVisibility(View.GONE);
                }
            }
            // Assumes the wrapper's payload is a NoticeInfo; any other payload throws
            // ClassCastException here.
            NoticeInfo info = (NoticeInfo) infoWrapper.getData();

            if (ItemViewHolder.getPlayTimeText(itemHolder) != null) {
                // The duration is endTime minus startTime, formatted by
                // TimeFormatter.formatDurationWithQuotes, and is shown only for TYPE_SD and device
                // type 2.
                if (deveiceTyptBySDK == CommonNoticeModel.TYPE_SD
                        || deveiceTyptBySDK == 2) {
                    ItemViewHolder.getPlayTimeText(itemHolder).setText(TimeFormatter.formatDurationWithQuotes(info.getEndTime() - info.getStartTime()));
                    ItemViewHolder.getPlayTimeText(itemHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getPlayTimeText(itemHolder).setVisibility(View.GONE);
                }
            }
            if (ItemViewHolder.getVideoIcon(itemHolder) != null) {
                // Only TYPE_SD devices get a playback hint, either the tip text or the video icon
                // depending on isOldVersion; other device types hide the play time and the tip
                // text.
                if (deveiceTyptBySDK == CommonNoticeModel.TYPE_SD) {
                    // 老版本显示文字提示，新版本显示视频图标
                    if (isOldVersion) {
                        if (ItemViewHolder.getPlayTipText(itemHolder) != null) {
                            ItemViewHolder.getPlayTipText(itemHolder).setVisibility(View.VISIBLE);
                        }
                    } else {
                        ItemViewHolder.getVideoIcon(itemHolder).setVisibility(View.VISIBLE);
                    }
                } else {
                    ItemViewHolder.getPlayTimeText(itemHolder).setVisibility(View.GONE);
                    if (ItemViewHolder.getPlayTipText(itemHolder) != null) {
                        ItemViewHolder.getPlayTipText(itemHolder).setVisibility(View.GONE);
                    }
                }
            }

            myLogger.log("eventId=" + eventId + "info.getEventId()" + info.getEventId());
            myLogger.log("notifyItemChanged : position: " + position + " selectPosition :" + selectPosition + "  sameTimeTab : " + sameTimeTab + "  isEditStatus : " + isEditStatus);
            // Highlight applies only to the selected row, outside edit mode and outside the
            // landscape layout; every other row takes the else branch, which resets colours
            // because holders are recycled.
            if (selectPosition == position && !isEditStatus && !CameraNoticePlayFragment.isLandCamera) {
                ItemViewHolder.getStartTimeText(itemHolder).setTextColor(context.getResources().getColor(isOldVersion ? R.color.old_version_color : R.color.brand_color1));
                ItemViewHolder.getTypeText(itemHolder).setTextColor(context.getResources().getColor(isOldVersion ? R.color.old_version_color : R.color.brand_color1));
                if (ItemViewHolder.getNoticeItemLayout(itemHolder) != null) {
                    if (isOldVersion) {
                        ItemViewHolder.getNoticeItemLayout(itemHolder).setBackgroundColor(context.getResources().getColor(R.color.old_version_color1));
                    }

                }
                // The see-all text stays hidden for low-power models and for control type 14.
                // Otherwise it shows only when cameraType is not NEW_TYPE, isNeedPlay is true,
                // isManger is false and the device type is not 2; for example a selected TYPE_SD
                // row with isNeedPlay true and isManger false shows it.
                if (controlModel != null && (SDIotManager.getInstance().isLowPowerCameraModel(mSrcId, controlModel)
                        || 14 == controlModel.getControlType())) {
                    ItemViewHolder.getSeeAllVideoText(itemHolder).setVisibility(View.GONE);
                } else {
                    if (!CameraNoticeListAdapter.NEW_TYPE.equals(cameraType)) {
                        ItemViewHolder.getSeeAllVideoText(itemHolder).setVisibility(isNeedPlay && !isManger ? View.VISIBLE : View.GONE);
                        if (deveiceTyptBySDK == 2) {
                            ItemViewHolder.getSeeAllVideoText(itemHolder).setVisibility(View.GONE);
                        }
                    } else {
                        ItemViewHolder.getSeeAllVideoText(itemHolder).setVisibility(View.GONE);
                    }
                }

            } else {
                // Unselected rows get the neutral text colour, lose the see-all text and, outside
                // NEW_TYPE, the corner icon.
                ItemViewHolder.getStartTimeText(itemHolder).setTextColor(context.getResources().getColor(R.color.black_80_transparent));
                ItemViewHolder.getTypeText(itemHolder).setTextColor(context.getResources().getColor(R.color.black_80_transparent));
                ItemViewHolder.getSeeAllVideoText(itemHolder).setVisibility(View.GONE);
                if (ItemViewHolder.getNoticeItemLayout(itemHolder) != null) {
                    if (isOldVersion) {
                        ItemViewHolder.getNoticeItemLayout(itemHolder).setBackgroundColor(context.getResources().getColor(R.color.white));
                    }

                }
                if (!NEW_TYPE.equals(type)) {
                    if (ItemViewHolder.getTypeCornerIcon(itemHolder) != null) {
                        ItemViewHolder.getTypeCornerIcon(itemHolder).setVisibility(View.GONE);
                    }
                }
            }
            // The old-version description reads as the formatted date, then "检测到", then the type
            // name from NoticeTypeUtil, and is set on the whole row layout.
            if (isOldVersion) {
                if (ItemViewHolder.getItemLayout(itemHolder) != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(sdf.format(infoWrapper.getStartTime()))
                            .append("检测到")
                            .append(NoticeTypeUtil.getNoticeTypeName(infoWrapper.getEventType()));
                    ItemViewHolder.getItemLayout(itemHolder).setContentDescription(builder.toString());

                }
            }
            // Each event type sets a label string and one visual. The background path sets a
            // drawable on typeLayout when type is NEW_TYPE and the screen is not landscape, or
            // when the layout has no typeIcon; otherwise typeIcon gets the icon image. Types with
            // no case fall to default.
            switch (infoWrapper.getEventType()) {
                case 0:
                    // This condition is shared by every case except 10, so a NEW_TYPE row in
                    // landscape with a typeIcon shows the icon, not the background.
                    if (((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera)) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_motion_notice_old_version_bg :
                                    R.drawable.hardware_camera_motion_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_imgunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_motion));
                    break;
                case 1:

                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_sound_notice_old_version_bg
                                    : R.drawable.hardware_camera_sound_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_voiceunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_sound));
                    break;
                case 2:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_motion_notice_old_version_bg
                                    : R.drawable.hardware_camera_tk_ring_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_doorbellunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_doorbell));
                    break;

                case 3:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_people_notice_old_version_bg
                                    : R.drawable.hardware_camera_people_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_pir));
                    break;

                case 4:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_people_notice_old_version_bg
                                    : R.drawable.hardware_camera_people_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_people));
                    break;
                case 5:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_defaut_notice_old_version_bg
                                    : R.drawable.hardware_camera_openunusual_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_openunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_force_destroy));
                    break;
                case 6:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_face_notice_old_version_bg
                                    : R.drawable.hardware_camera_face_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_faceunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_face));
                    break;
                case 7:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_cry_notice_old_version_bg
                                    : R.drawable.hardware_camera_cry_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_cryunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_cry));
                    break;
                case 8:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_people_notice_old_version_bg
                                    : R.drawable.hardware_camera_diandongche_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_quyuruqin_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_region_invasion));
                    break;

                case 9:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_people_notice_old_version_bg
                                    : R.drawable.hardware_camera_diandongche_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_diandongcheunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_electronic_mobile));
                    break;
                // Case 10 tests differently from the others: it shows the icon only for
                // non-NEW_TYPE rows with a typeIcon, so a NEW_TYPE row in landscape gets the
                // background even when typeIcon exists.
                case 10:
                    if (!NEW_TYPE.equals(type) && ItemViewHolder.getTypeIcon(itemHolder) != null) {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_bikeunusual_nor));
                    } else {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_motion_notice_old_version_bg
                                    : R.drawable.hardware_camera_bike_notice_bg));
                        }
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_bike_mobile));
                    break;

                case 11:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_sound_notice_old_version_bg
                                    : R.drawable.hardware_camera_high_parabola_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_gaokongpaowu));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_high_parabola));
                    break;

                // Types 13 and 16 share one branch and produce the same label and visuals.
                case 13:
                case 16:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_people_notice_old_version_bg
                                    : R.drawable.hardware_camera_kouzhao_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_kouzhao_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_ketchen_mask));
                    break;
                case 14:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_motion_notice_old_version_bg
                                    : R.drawable.hardware_camera_motion_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_gongmao_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_ketchen_hat));
                    break;
                case 15:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_face_notice_old_version_bg
                                    : R.drawable.hardware_camera_face_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_gongzhuang_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_ketchen_uniform));
                    break;
                case 17:
                    // Unlike most cases, types 17 and 19 use the same background whether or not
                    // isOldVersion is set.
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(R.drawable.hardware_camera_people_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_pengzhuang));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_drive_name));
                    break;
                case 18:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_motion_notice_old_version_bg
                                    : R.drawable.hardware_camera_motion_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_carstop));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_drive_park));
                    break;
                case 19:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(R.drawable.hardware_camera_record_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_zhuapai));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_drive_voice));
                    break;
                // Case order inside a switch does not matter, so 12 being listed after 19 changes
                // nothing.
                case 12:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_face_notice_old_version_bg
                                    : R.drawable.hardware_camera_car_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_car_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_vehicle_identification));
                    break;
                // Any event type not handled above, including negative or larger values, gets the
                // generic label and visuals.
                default:
                    if ((NEW_TYPE.equals(type) && !CameraNoticePlayFragment.isLandCamera) || ItemViewHolder.getTypeIcon(itemHolder) == null) {
                        if (ItemViewHolder.getTypeLayout(itemHolder) != null) {
                            ItemViewHolder.getTypeLayout(itemHolder).setBackground(context.getResources().getDrawable(isOldVersion ? R.drawable.hardware_camera_defaut_notice_old_version_bg
                                    : R.drawable.hardware_camera_defaut_notice_bg));
                        }
                    } else {
                        ItemViewHolder.getTypeIcon(itemHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_allunusual_nor));
                    }
                    ItemViewHolder.getTypeText(itemHolder).setText(context.getResources().getString(R.string.hardware_hemu_notice_type_other));
                    break;
            }

            // The error drawable shown when loading fails depends on the landscape flag, matching
            // the row layout picked in onCreateViewHolder.
            RequestOptions options = new RequestOptions();
            if (CameraNoticePlayFragment.isLandCamera) {
                options.centerCrop().error(R.drawable.hardware_default_lock_small_bg);
            } else {
                options.centerCrop().error(R.drawable.hardware_default_anfang_item_bg);
            }

            String url;

            // SD 卡设备从缩略图管理器取地址
            if (deveiceTyptBySDK == CommonNoticeModel.TYPE_SD) {
                // Looked up by the row's id; an empty or null result skips the load below, and a
                // later onThumbnailUrlLod call with this id rebinds the row so the lookup runs
                // again.
                url = ThumbnailManager.getInstance().getThumbnailUrl(infoWrapper.getId());
            } else {
                url = infoWrapper.getThumbnail();
            }
            myLogger.log("currentpic : position: " + i + " selectPosition :" + selectPosition + "   thumbnailPath :  " + url);
            if (!TextUtils.isEmpty(url)) {
                // Returning here also skips the click, checkbox and face-strip setup that follows
                // in this bind.
                if (context == null) {
                    return;
                }
                // Decodes at 320 by 180 pixels in RGB_565, which uses two bytes per pixel against
                // four for ARGB_8888, to keep list memory low.
                Glide.with(context).load(url)
                        .override(320, 180)
                        .apply(options).format(DecodeFormat.PREFER_RGB_565).into(ItemViewHolder.getPreview(itemHolder));
            }
            // Taps are dropped while ThrottledClickListener reports a rapid click. After a
            // load-more insert, isNeedCheckPosition is true and the row's current index is found
            // again by id, because rows shifted by notifyItemRangeInserted are not rebound; a row
            // bound at 0 that has five rows inserted above it is really at 5. A failed lookup of
            // -1 drops the tap.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ThrottledClickListener.isRapidClick()) {
                        return;
                    }
                    myLogger.log("setOnClickListener--position=" + i);
                    if (noticeItemListener != null) {
                        if (isNeedCheckPosition) {
                            int cp = calculatePositionWithId(id);
                            if (cp == -1) {
                                return;
                            }
                            noticeItemListener.onItemClickListener(cp, ITEM);
                        } else {
                            noticeItemListener.onItemClickListener(position, ITEM);
                        }

                    }

                }
            });

            // Uses the bind-time position directly, with no lookup by id.
            ItemViewHolder.getSeeAllVideoText(itemHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (noticeItemListener != null) {
                        noticeItemListener.onItemClickListener(position, VIDEO);
                    }
                }
            });

            // The old listener is removed first so that setChecked on a recycled holder does not
            // report a change to the host.
            ItemViewHolder.getCheckBox(itemHolder).setOnCheckedChangeListener(null);
            if (isEditStatus) {
                ItemViewHolder.getCheckBox(itemHolder).setVisibility(View.VISIBLE);
                if (CameraNoticePlayFragment.isLandCamera) {
                    // In landscape the preview and holder image get an 11dp left margin in edit
                    // mode and 28dp otherwise; the casts require both views to sit in a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ItemViewHolder.getPreview(itemHolder).getLayoutParams();
                    params.leftMargin = DensityUtil.dpToPx(AppContextHolder.getInstance().getAppContext(), 11);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ItemViewHolder.getHolder(itemHolder).getLayoutParams();
                    params1.leftMargin = DensityUtil.dpToPx(AppContextHolder.getInstance().getAppContext(), 11);
                    ItemViewHolder.getPreview(itemHolder).setLayoutParams(params);
                    ItemViewHolder.getHolder(itemHolder).setLayoutParams(params1);
                }
                List<String> checkList = allCheckedMediaPath;
                if (checkList != null) {
                    // A row is checked when its id, as a string, is in allCheckedMediaPath.
                    ItemViewHolder.getCheckBox(itemHolder).setChecked(checkList.contains(String.valueOf(infoWrapper.getId())));
                } else {
                    ItemViewHolder.getCheckBox(itemHolder).setChecked(false);
                }
                ItemViewHolder.getCheckBox(itemHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (noticeItemListener != null) {

                            // Reports the bind-time position, which can be stale after inserts
                            // above this row.
                            noticeItemListener.checkBoxClickListener(position, isChecked);
                        }
                    }
                });
            } else {
                ItemViewHolder.getCheckBox(itemHolder).setVisibility(View.GONE);
                if (CameraNoticePlayFragment.isLandCamera) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ItemViewHolder.getPreview(itemHolder).getLayoutParams();
                    params.leftMargin = DensityUtil.dpToPx(AppContextHolder.getInstance().getAppContext(), 28);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ItemViewHolder.getHolder(itemHolder).getLayoutParams();
                    params1.leftMargin = DensityUtil.dpToPx(AppContextHolder.getInstance().getAppContext(), 28);
                    ItemViewHolder.getPreview(itemHolder).setLayoutParams(params);
                    ItemViewHolder.getHolder(itemHolder).setLayoutParams(params1);
                }
            }

            // The face strip exists only in NEW_TYPE layouts that contain rv_face_list;
            // old-version and manager modes hide it and end the bind there, since this is the last
            // step.
            if (NEW_TYPE.equals(type)) {
                if (ItemViewHolder.getFaceList(itemHolder) != null) {
                    if (isOldVersion || isManger) {
                        ItemViewHolder.getFaceList(itemHolder).setVisibility(View.GONE);
                        return;
                    }
                    List<String> faceInfo = new ArrayList<>();
                    // TYPE_SD rows take faces from faceInfoMap, which gives null for an id it does
                    // not hold; other devices use the wrapper's own facePicList.
                    if (deveiceTyptBySDK == CommonNoticeModel.TYPE_SD) {
                        if (faceInfoMap != null && faceInfoMap.size() > 0) {
                            faceInfo = faceInfoMap.get(infoWrapper.getId());
                        }
                    } else {
                        if (infoWrapper.getFacePicList() != null && infoWrapper.getFacePicList().size() > 0) {
                            faceInfo = infoWrapper.getFacePicList();
                        }

                    }
                    // Event type 6 with no faces gets a single empty-string entry, so its strip
                    // still shows one item.
                    if (6 == infoWrapper.getEventType()) {
                        if (faceInfo == null || faceInfo.size() <= 0) {
                            faceInfo = new ArrayList<>();
                            faceInfo.add("");
                        }
                    }

                    if (faceInfo != null && faceInfo.size() > 0) {
                        ItemViewHolder.getFaceList(itemHolder).setVisibility(View.VISIBLE);
                        // A fresh FaceListAdapter is made on every bind. If the strip has no
                        // LinearLayoutManager the adapter is not attached, though the strip is
                        // already visible.
                        FaceListAdapter adapter = new FaceListAdapter(context, faceInfo);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) ItemViewHolder.getFaceList(itemHolder).getLayoutManager();
                        if (layoutManager != null) {
                            adapter.setLayoutManager(layoutManager);
                            ItemViewHolder.getFaceList(itemHolder).setAdapter(adapter);
                        }
                    } else {
                        ItemViewHolder.getFaceList(itemHolder).setVisibility(View.GONE);
                    }
                }
            }
        }


    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is chosen when a holder is created, from the landscape flag first, then
        // NEW_TYPE plus isOldVersion, else the non-NEW_TYPE layout. Holders created before
        // isLandCamera changes keep their layout when recycled.
        if (i == NORMAL) {
            if (CameraNoticePlayFragment.isLandCamera) {
                ItemViewHolder itemViewHolder;
                itemViewHolder = new ItemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.hardware_sd_notice_list_adpter_land_item, viewGroup, false));
                return itemViewHolder;
            } else {
                if (NEW_TYPE.equals(type)) {
                    ItemViewHolder itemViewHolder;
                    itemViewHolder = new ItemViewHolder(LayoutInflater.from(context)
                            .inflate(isOldVersion ? R.layout.hardware_sd_notice_list_adpter_old_version_item : R.layout.hardware_sd_notice_list_adpter_item, viewGroup, false));
                    return itemViewHolder;
                } else {
                    ItemViewHolder itemViewHolder;
                    itemViewHolder = new ItemViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.hardware_sd_notice_list_adpter_item_old, viewGroup, false));
                    return itemViewHolder;

                }
            }
        } else {
            FooterViewHolder footerViewHolder;
            footerViewHolder = new FooterViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.hardware_sd_notice_list_adpter_footer_item, viewGroup, false));
            return footerViewHolder;
        }
    }

    @Override
    public void onThumbnailUrlLod(String id, String path) {
        if (!TextUtils.isEmpty(id)) {
            int position = calculatePositionWithId(id);
            notifyItemChanged(position);
            if (noticeItemListener != null) {
                noticeItemListener.onItemClickListener(position, PLAY_BG);
            }
        }
    }

    /**
     * Replaces the whole list, then notifies in one of three ways. isClear drops the footer,
     * resets the selection and refreshes all rows. isLoadMore treats the new rows as inserted at
     * the top: 20 growing to 30 inserts positions 0 to 9 and turns on the id lookup in row clicks.
     * Otherwise rows are taken as appended. Every call first turns the id lookup off.
     */
    public void setData(List<NoticeInfoWrapper> list, boolean isClear, boolean isLoadMore) {
        isNeedCheckPosition = false;
        int oldSize = wrapperList.size();
        wrapperList.clear();
        wrapperList.addAll(list);
        if (isClear) {
            isLast = false;
            selectPosition = 0;
            notifyDataSetChanged();
        } else {
            int newsize = wrapperList.size();
            if (isLoadMore) {
                if (newsize == oldSize) {
                    // With load-more and no growth nothing is notified, and the id lookup stays
                    // off.
                    return;
                }
                notifyItemRangeInserted(0, wrapperList.size() - oldSize);
                isNeedCheckPosition = true;
            } else {
                // A plain refresh that brings no new rows into a non-empty list marks the end:
                // isLast shows the footer at position size.
                if (oldSize == newsize && oldSize > 0) {
                    isLast = true;
                    notifyItemChanged(wrapperList.size());
                    return;
                }
                // Otherwise the new rows are taken to be appended after the old ones. For example,
                // 20 growing to 30 inserts positions 20 to 29.
                notifyItemRangeInserted(oldSize, wrapperList.size() - oldSize);
            }
        }
    }

    /**
     * Stores the list by reference, so later changes made to it by the caller show on the next
     * bind; every row is refreshed now.
     */
    public void setCheckedMediaPath(List<String> list) {
        allCheckedMediaPath = list;
        notifyDataSetChanged();
    }

    /**
     * The argument turns edit mode on or off; the full refresh re-runs the checkbox and highlight
     * logic on every row.
     */
    public void setEditStatus(boolean isRemoveModel) {
        isEditStatus = isRemoveModel;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is held; a null listener turns off all click, checkbox and thumbnail
     * callbacks.
     */
    public void setClickListener(NoticeItemListener listener) {
        noticeItemListener = listener;
    }

    /**
     * The type argument of onItemClickListener is one of ITEM, VIDEO or PLAY_BG.
     */
    public interface NoticeItemListener {
        void onItemClickListener(int position, String type);

        void checkBoxClickListener(int position, boolean isCheckBoxChecked);

    }

    /**
     * Only entries with isFace equal to 1 are stored, a null picture list is stored as an empty
     * list, and a repeated event id overwrites the earlier entry. Without isClear the map keeps
     * growing across calls. Each stored entry whose id matches a row rebinds just that row; an
     * empty list shows no strip unless the row's event type is 6.
     */
    public void setFaceInfo(List<CameraNoticeFaceInfoModel.DataBean> list, boolean isClear) {
        if (faceInfoMap != null) {
            if (isClear) {
                faceInfoMap.clear();
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String id = list.get(i).getEventId();
                    List<String> faceListRes = list.get(i).getPicUrl();
                    if (list.get(i).getIsFace() == 1) {
                        if (faceListRes != null) {
                            faceInfoMap.put(id, faceListRes);
                        } else {
                            faceInfoMap.put(id, new ArrayList<String>());
                        }
                        int index = calculatePositionWithId(id);
                        if (index != -1) {
                            myLogger.log("notifyItemChanged(position) :  " + index);
                            notifyItemChanged(index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same effect as setCheckedMediaPath but with no refresh, so rows already on screen keep their
     * checkbox state until they are next bound.
     */
    public void setHeadAndChildCheckStatus(List<String> checkList) {
        allCheckedMediaPath = checkList;
    }

    /**
     * A full refresh rebinds every visible row with its current position, so the id lookup in row
     * clicks is switched off afterwards.
     */
    public void setNeedPlay(boolean isNeedPlay) {
        this.isNeedPlay = isNeedPlay;
        notifyDataSetChanged();
        isNeedCheckPosition = false;
    }

    /**
     * True only after a load-more insert in setData; row clicks then look up their position by id.
     */
    private boolean isNeedCheckPosition;

    /**
     * Returns 0 for a null or empty id and -1 when no row matches. Matching is by substring and
     * the first hit wins, so "12" matches a row whose id is "a123" if that row comes first.
     */
    private int calculatePositionWithId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        } else {
            int position = -1;
            int index = 0;
            if (wrapperList.size() > 0 && !TextUtils.isEmpty(id)) {
                for (NoticeInfoWrapper info : wrapperList) {
                    if (info.getId().contains(id)) {
                        position = index;
                        break;
                    }
                    index++;
                }
            }
            return position;
        }
    }

    /**
     * The ids are looked up in whichever layout was inflated, so fields for views a layout lacks
     * stay null. preview, checkBox, startTimeText, typeText and seeAllVideoText are used without
     * null checks, so every item layout must contain them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public ImageView holder;
        public ImageView typeIcon;
        public ImageView typeCornerIcon;
        public TextView startTimeText;
        public TextView typeText;
        public TextView loadText;
        public TextView playTimeText;
        public TextView seeAllVideoText;
        public View viewTop;
        public View viewBottom;
        public FrameLayout lineFrame;
        public ImageView tipsIcon;
        public CheckBox checkBox;
        public RecyclerView faceList;
        public ImageView videoIcon;
        public TextView playTipText;
        public RelativeLayout typeLayout;
        public RelativeLayout noticeItemLayout;
        public RelativeLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_preview);
            holder = itemView.findViewById(R.id.iv_holder);
            typeIcon = itemView.findViewById(R.id.iv_type);
            typeCornerIcon = itemView.findViewById(R.id.iv_type_corner);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            typeText = itemView.findViewById(R.id.tv_type);
            loadText = itemView.findViewById(R.id.tv_load);
            playTimeText = itemView.findViewById(R.id.tv_play_time);
            seeAllVideoText = itemView.findViewById(R.id.tv_see_all_video);
            viewTop = itemView.findViewById(R.id.view_top);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            lineFrame = itemView.findViewById(R.id.fl_line);
            tipsIcon = itemView.findViewById(R.id.im_tips);
            checkBox = itemView.findViewById(R.id.chosen_state_iv);
            typeLayout = itemView.findViewById(R.id.rv_type);
            faceList = itemView.findViewById(R.id.rv_face_list);
            noticeItemLayout = itemView.findViewById(R.id.rv_notice_item);
            videoIcon = itemView.findViewById(R.id.iv_video);
            playTipText = itemView.findViewById(R.id.tv_play_tip);
            itemLayout = itemView.findViewById(R.id.rl_item);

            // Rounds the preview corners to 6dp; the outline uses the view's size when it is laid
            // out, and setClipToOutline makes the loaded image clip to it.
            preview.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int corner = DensityUtil.dpToPx(context, 6);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                }
            });

            preview.setClipToOutline(true);
            // The layout manager and the 4dp transparent divider are set once per holder, so
            // rebinding a recycled row does not stack extra decorations.
            if (faceList != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                faceList.setLayoutManager(layoutManager);
                faceList.addItemDecoration(
                        new DividerItemDecoration(
                                context,
                                LinearLayoutManager.HORIZONTAL, DensityUtil.dpToPx(context, 4),
                                R.color.transparent,
                                0,
                                0,
                                0));
            }
        }


        /**
         * These static accessors return the holder's fields as they are, so each returns null when
         * the inflated layout lacks that view.
         */
        public static TextView getStartTimeText(ItemViewHolder holder) {
            return holder.startTimeText;
        }

        public static View getViewTop(ItemViewHolder holder) {
            return holder.viewTop;
        }

        public static ImageView getTypeCornerIcon(ItemViewHolder holder) {
            return holder.typeCornerIcon;
        }

        public static RelativeLayout getItemLayout(ItemViewHolder holder) {
            return holder.itemLayout;
        }

        public static ImageView getTypeIcon(ItemViewHolder holder) {
            return holder.typeIcon;
        }

        public static RelativeLayout getTypeLayout(ItemViewHolder holder) {
            return holder.typeLayout;
        }

        public static ImageView getPreview(ItemViewHolder holder) {
            return holder.preview;
        }

        public static CheckBox getCheckBox(ItemViewHolder holder) {
            return holder.checkBox;
        }

        public static FrameLayout getLineFrame(ItemViewHolder holder) {
            return holder.lineFrame;
        }

        public static ImageView getHolder(ItemViewHolder holder) {
            return holder.holder;
        }

        public static RecyclerView getFaceList(ItemViewHolder holder) {
            return holder.faceList;
        }

        public static View getViewBottom(ItemViewHolder holder) {
            return holder.viewBottom;
        }

        public static TextView getPlayTimeText(ItemViewHolder holder) {
            return holder.playTimeText;
        }

        public static ImageView getVideoIcon(ItemViewHolder holder) {
            return holder.videoIcon;
        }

        public static TextView getPlayTipText(ItemViewHolder holder) {
            return holder.playTipText;
        }

        public static TextView getTypeText(ItemViewHolder holder) {
            return holder.typeText;
        }

        public static RelativeLayout getNoticeItemLayout(ItemViewHolder holder) {
            return holder.noticeItemLayout;
        }

        public static TextView getSeeAllVideoText(ItemViewHolder holder) {
            return holder.seeAllVideoText;
        }

    }

    /**
     * Footer rows are never bound; everything they show comes from the footer layout.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);

        }


    }

}
