package com.belvilor.http.protocol.camera;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * Request that modifies a camera's settings, carrying identity, login, location, stream and
 * storage values together. Each value is set on its own through a void setter, and getApi gives
 * the modify path. Boxed numeric types let fields stay null when the caller sets nothing for them.
 * Primitive fields would instead carry 0, which the request would have no way to tell apart from a
 * real value.
 */
public class ChangeCameraInfoApi implements AcProtocol, IRequestApi {
    /**
     * Integer rather than int: an unset aiType stays null instead of turning into 0. The same
     * holds for every other Integer and Double field here.
     */
    private Integer aiType;
    private String applicationType;
    private String azimuth;
    private String cameraId;
    private String cameraName;
    private String dataFormat;
    private Integer dpi;
    private String installLocate;
    /**
     * Latitude and longitude are independent Doubles. Setting one does not set the other, so a
     * caller updating a position must set both.
     */
    private Double latitude;
    private Integer locationType;
    private String loginDomain;
    private String loginName;
    private Double longitude;
    private String manufacturer;
    private String model;
    private Integer networkType;
    private Integer organizationId;
    private String password;
    private Integer ptzType;
    private String remark;
    /**
     * The field name is spelled as it stands. The library builds request keys from field names, so
     * correcting the spelling would change the key that is sent, not just the Java name.
     */
    private String storeageVolume;
    private Integer streamType;
    /**
     * The getters and setters for the two axis fields start with a lowercase letter
     * (getxEightyAxis). Under the JavaBeans naming rule this keeps the derived property name equal
     * to the field name. Renaming the accessors to getXEightyAxis would make bean tools see a
     * property named XEightyAxis.
     */
    private String xEightyAxis;
    private String yEightyAxis;

    public Integer getAiType() {
        return aiType;
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/uvs/camera/modify";
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getAzimuth() {
        return azimuth;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public Integer getDpi() {
        return dpi;
    }

    public String getInstallLocate() {
        return installLocate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Integer getLocationType() {
        return locationType;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    public String getLoginName() {
        return loginName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPtzType() {
        return ptzType;
    }

    public String getRemark() {
        return remark;
    }

    public String getStoreageVolume() {
        return storeageVolume;
    }

    public Integer getStreamType() {
        return streamType;
    }

    public String getxEightyAxis() {
        return xEightyAxis;
    }

    public String getyEightyAxis() {
        return yEightyAxis;
    }

    /**
     * These setters return void, unlike the chained setters of AudioTalkApi and DeviceTtreeApi, so
     * each value needs its own statement.
     */
    public void setAiType(Integer aiType) {
        this.aiType = aiType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setAzimuth(String azimuth) {
        this.azimuth = azimuth;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setInstallLocate(String installLocate) {
        this.installLocate = installLocate;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPtzType(Integer ptzType) {
        this.ptzType = ptzType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStoreageVolume(String storeageVolume) {
        this.storeageVolume = storeageVolume;
    }

    public void setStreamType(Integer streamType) {
        this.streamType = streamType;
    }

    public void setxEightyAxis(String xEightyAxis) {
        this.xEightyAxis = xEightyAxis;
    }

    public void setyEightyAxis(String yEightyAxis) {
        this.yEightyAxis = yEightyAxis;
    }
}
