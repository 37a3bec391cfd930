package cn.dorvonor.sme.assistant.page.storeFood.fragment.reportForm;

/**
 * Period of the business report: start and end as yyyy-MM-dd HH:mm:ss.
 */
public class ReportFormParam {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
