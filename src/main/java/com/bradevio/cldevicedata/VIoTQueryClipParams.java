package com.bradevio.cldevicedata;

/**
 * Clip query values. did, startTime and endTime stay 0 until set, and nothing checks that
 * startTime is before endTime.
 */
public class VIoTQueryClipParams {
    public int did;
    public long startTime;
    public long endTime;
    public int pageSize;

    /**
     * 参数 PageSize
     */
    public VIoTQueryClipParams() {
        // Default page size is 100.
        this.pageSize = 100;
    }

    /**
     * 获取 参数 Did
     *
     * @return Value of 参数 Did
     */
    public int getDid() {
        return did;
    }

    /**
     * 获取 参数 查询结束时间
     *
     * @return Value of 参数 查询结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取 参数 返回数量
     *
     * @return Value of 参数 返回数量
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 获取 参数 查询开始时间
     *
     * @return Value of 参数 查询开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置 参数 Did
     *
     * @param did 参数 Did
     */
    public void setDid(int did) {
        this.did = did;
    }

    /**
     * 设置 参数 查询结束时间
     *
     * @param endTime 参数 查询结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置 参数 返回数量
     *
     * @param pageSize 参数 返回数量
     */
    public void setPageSize(int pageSize) {
        // Any int is accepted, including 0 or a negative value. No limit is applied here.
        this.pageSize = pageSize;
    }

    /**
     * 设置 参数 查询开始时间
     *
     * @param startTime 参数 查询开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
