/*
 * Holds two URL strings and a list of image URL strings, all public.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.List;

public class DownloadQrcodeBean {

    public String fileUrl;
    public String downloadUrl;
    public List<String> imageUrl;
}
