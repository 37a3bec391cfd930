/*
 * Builds OkHttp multipart bodies from local image paths. Each file is sent as-is, or, above a size
 * threshold, replaced by the file returned from ImageFactory.saveRotatedImage, with the original
 * as fallback if that throws IOException. Every part is declared image/png whatever the real
 * format.
 */
package cn.dorvonor.sme.assistant.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFiles {
    /**
     * Adds one "file[]" part per path; files over 100000 bytes go through saveRotatedImage.
     * OkHttp's build() throws IllegalStateException for an empty list, because a multipart body
     * needs at least one part.
     */
    public static MultipartBody createImageParts(List<String> photoUrlList){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(final String url : photoUrlList) {
            File file = null;
            new StringBuilder().append(new File(url).length()).append("=");

            // File.length() is 0 for a missing path, so such a path skips saveRotatedImage.
            if (new File(url).length() > 100000) {
                try {
                    file = ImageFactory.saveRotatedImage(url);

                } catch (IOException e) {
                    e.printStackTrace();
                    file = new File(url);
                }
            } else {
                file = new File(url);
            }
            final RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file[]", file.getName(), requestFile);

        }
        return builder.build();
    }

    /**
     * Same as createImageParts, but the field name is "file" and the threshold is 512000000 bytes.
     */
    public static MultipartBody createLargeImageParts(List<String> photoUrlList){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(final String url : photoUrlList) {
            File file = null;
            new StringBuilder().append(new File(url).length()).append("=");

            if (new File(url).length() > 512000000) {
                try {
                    file = ImageFactory.saveRotatedImage(url);

                } catch (IOException e) {
                    e.printStackTrace();
                    file = new File(url);
                }
            } else {
                file = new File(url);
            }
            final RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), requestFile);

        }
        return builder.build();
    }

    /**
     * Builds a single "file" part with the same 100000-byte rule as createImageParts.
     */
    public static MultipartBody.Part createImagePart(String photoUrl){
        File file = null;
        new StringBuilder().append(new File(photoUrl).length()).append("=");

        if (new File(photoUrl).length() > 100000) {
            try {
                file = ImageFactory.saveRotatedImage(photoUrl);

            } catch (IOException e) {
                e.printStackTrace();
                file = new File(photoUrl);
            }
        } else {
            file = new File(photoUrl);
        }
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        final MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        return bodyPart;

    }
}
