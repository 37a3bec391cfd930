/*
 * Converts the GPS tags of an image file into a signed decimal LatLng, and builds timestamped JPEG
 * paths under the public Pictures/filter folder. readExifLatLng reads the four GPS tags and passes
 * each coordinate, with its hemisphere reference, to parseDms. Any failure is printed, and the
 * failing coordinate stays 0.
 */
package com.evrerel.universalapp.smarthome.util;

import android.media.ExifInterface;
import android.os.Environment;

import com.evrerel.universalapp.config.model.LatLng;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoLocationUtil {
    public static final Logger2 LOG = Logger2.getLogger(PhotoLocationUtil.class.getSimpleName());

    /**
     * Expects three comma-separated rationals for degrees, minutes and seconds, and sums them as d
     * + m/60 + s/3600. For example, "40/1,26/1,4600/100" gives 40 + 0.4333 + 0.0128 ≈ 40.4461,
     * which is negated for ref "S" or "W". A malformed number throws NumberFormatException, and
     * fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public static float parseDms(String dms, String ref) {

        String[] degreeDms = dms.split(",");
        double degree;
        double minutes;
        double seconds;
        double fLatOrLng;

        String[] degs = degreeDms[0].split("/");
        degree = Double.parseDouble(degs[0].trim()) / Double.parseDouble(degs[1].trim());

        String[] mins = degreeDms[1].split("/");
        minutes = Double.parseDouble(mins[0].trim())
                / Double.parseDouble(mins[1].trim());

        String[] secs = degreeDms[2].split("/");
        seconds = Double.parseDouble(secs[0].trim())
                / Double.parseDouble(secs[1].trim());

        fLatOrLng = degree + minutes / 60.0
                + seconds / 3600.0;

        if ("S".equals(ref) || "W".equals(ref)) {
            fLatOrLng = -fLatOrLng;
        }
        return (float) fLatOrLng;
    }

    public static LatLng readExifLatLng(String path) {
        float flat = 0.0f;
        float flng = 0.0f;
        try {
            ExifInterface exif = new ExifInterface(path);
            String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // Parsing happens only when all four tags exist; otherwise the result is LatLng(0, 0).
            // If latitude parses but longitude throws, the latitude is kept and the longitude
            // stays 0.
            if (lat != null && latRef != null && lng != null && lngRef != null) {
                try {
                    flat = parseDms(lat, latRef);
                    flng = parseDms(lng, lngRef);
                }catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LatLng(flat, flng);
    }


    public static String createFilterImagePath(){
        File appPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(appPath.getAbsolutePath() + "/filter/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String photoPath;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Only the folder is created, not the file. The name has one-second resolution, so two
        // calls within the same second return the same path.
        photoPath = appPath.getAbsolutePath() + "/filter/UNI_" + timeStamp + ".jpg";
        return photoPath;
    }

}
