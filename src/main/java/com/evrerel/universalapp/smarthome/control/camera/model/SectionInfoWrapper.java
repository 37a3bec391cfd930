/*
 * Wraps an item of any type T with a checked flag and exposes playback-section fields through
 * accessors. The accessors delegate only when the item is a PlaybackSectionInfo. For any other
 * type, or when data is null, string accessors return an empty string and time accessors return 0,
 * so callers cannot tell a missing item from an empty field. getDayIndex groups items by the
 * calendar day of their start time.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import com.evrerel.universalapp.smarthome.hjkh.data.DayIndexable;
import com.evrerel.universalapp.smarthome.hjkh.data.PlaybackSectionInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SectionInfoWrapper<T> implements DayIndexable,Serializable {
    /**
     * Fixed so that serialized forms keep matching; writing still throws NotSerializableException
     * if data holds an object that is not Serializable.
     */
    private static final long serialVersionUID = 2472075061463249090L;
    private T data;
    public boolean isChecked;

    public SectionInfoWrapper() {
        super();
    }

    public SectionInfoWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public String getDayIndex() {
        // instanceof is false for null, so the early null checks here and in the other accessors
        // give the same result as falling through.
        if (data == null)
            return "";
        if (data instanceof PlaybackSectionInfo) {
            long timeStamp = ((PlaybackSectionInfo) data).getStartTime();
            // A start time of 0 or less yields an empty index. Positive values are treated as
            // milliseconds and formatted in the default locale and time zone; for example,
            // 86400000 gives 1970-01-02 in UTC.
            if (timeStamp > 0) {
                String format = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(format,
                        Locale.getDefault());
                Date date = new Date(timeStamp);
                return sdf.format(date);
            }
        }
        return "";
    }

    public String getDeviceName() {
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getDeviceName();
        }
        return "";
    }

    public String getDeviceSn() {
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getDeviceId();
        }
        return "";
    }


    public long getEndTime() {
        if (data == null)
            return 0;
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getEndTime();
        }
        return 0;
    }

    public String getFileName() {
        if (data == null)
            return "";
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getFileName();
        }
        return "";
    }

    public String getId() {
        if (data instanceof PlaybackSectionInfo) {
            return String.valueOf(((PlaybackSectionInfo) data).getId());
        }
        return "";
    }

    public String getIndex() {
        if (data == null)
            return "";
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getIndex();
        }
        return "";
    }

    /**
     * Returns the same thumbnail value as getThumbnail.
     */
    public String getSectionPictureUrl() {
        if (data == null)
            return "";
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getThumbnail();
        }
        return "";
    }

    public String getSectionSever() {
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getServer();
        }
        return "";
    }

    public long getStartTime() {
        if (data == null) {
            return 0;
        }
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getStartTime();
        }
        return 0;
    }

    public String getThumbnail() {
        if (data instanceof PlaybackSectionInfo) {
            return ((PlaybackSectionInfo) data).getThumbnail();
        }
        return "";
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setData(T data) {
        this.data = data;
    }

}
