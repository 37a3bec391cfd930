/*
 * Result type passed to getTimedBroadcastList listeners: data pairs a Parameter block of paging
 * numbers with a list of TimedInfoList records. Only TimedInfoList implements Parcelable, so
 * single records can go into an Android Parcel such as an Intent extra, while the outer model and
 * Parameter cannot. Its Parcel constructor and writeToParcel must handle the nine fields in the
 * same order and with the same types, because a Parcel stores values by position, not by name.
 */
package com.bradevio.cbc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTCbcTimedListModel extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private Parameter parameter;
        private List<TimedInfoList> timedInfoList;

        public Parameter getParameter() {
            return parameter;
        }

        public void setParameter(Parameter parameter) {
            this.parameter = parameter;
        }

        public List<TimedInfoList> getTimedInfoList() {
            return timedInfoList;
        }

        public void setTimedInfoList(List<TimedInfoList> timedInfoList) {
            this.timedInfoList = timedInfoList;
        }
    }

    /**
     * Paging numbers are stored as received with no cross-check. For example, nothing enforces
     * nextPage equal to currentPage + 1, or a totalPage of 3 for a totalCount of 21 at a pageSize
     * of 10.
     */
    public static class Parameter {
        private int currentPage;
        private int nextPage;
        private int pageSize;
        private int prePage;
        private int totalCount;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPrePage() {
            return prePage;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * Its only constructor takes a Parcel, so every instance built in this class comes from parcel
     * data.
     */
    public static class TimedInfoList implements Parcelable {
        private String audioId;
        private int bcStatus;
        private long bcTime;
        private String content;
        private int contentType;
        private int numbers;
        private String timedId;
        private String title;
        private long updateTime;

        /**
         * Fields are read in exactly the order writeToParcel writes them, from timedId through
         * numbers. Swapping two same-type reads, such as updateTime and bcTime, gives wrong values
         * silently, and a type mismatch misreads every field after it.
         */
        public TimedInfoList(Parcel in) {
            timedId = in.readString();
            title = in.readString();
            updateTime = in.readLong();
            bcStatus = in.readInt();
            bcTime = in.readLong();
            contentType = in.readInt();
            content = in.readString();
            audioId = in.readString();
            numbers = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order defines the parcel layout; a new field must be written here and
            // read at the same position in the Parcel constructor.
            dest.writeString(timedId);
            dest.writeString(title);
            dest.writeLong(updateTime);
            dest.writeInt(bcStatus);
            dest.writeLong(bcTime);
            dest.writeInt(contentType);
            dest.writeString(content);
            dest.writeString(audioId);
            dest.writeInt(numbers);
        }

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public int getBcStatus() {
            return bcStatus;
        }

        public void setBcStatus(int bcStatus) {
            this.bcStatus = bcStatus;
        }

        public long getBcTime() {
            return bcTime;
        }

        public void setBcTime(long bcTime) {
            this.bcTime = bcTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public String getTimedId() {
            return timedId;
        }

        public void setTimedId(String timedId) {
            this.timedId = timedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * CREATOR is the public static field Android uses to rebuild records from a Parcel.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * array of nulls of the given size.
         */
        public static final Parcelable.Creator<TimedInfoList> CREATOR = new Parcelable.Creator<TimedInfoList>() {
            @Override
            public TimedInfoList createFromParcel(Parcel source) {
                return new TimedInfoList(source);
            }

            @Override
            public TimedInfoList[] newArray(int size) {
                return new TimedInfoList[size];
            }
        };
    }
}
