/*
 * Single image String for an upload request, null until set.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class UploadImg2Param {
    public String image;
}
