/*
 * Reads the GPS latitude and longitude tags from an image's EXIF data and turns each into a signed
 * integer in millionths of a degree, with south and west made negative.
 */
package com.dji.exif;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class ExifGpsReader{
	
	public static int[] readGpsCoordinates( String absolutePathFile) {
        File pictureFile = new File(absolutePathFile);
        ExifInterface exif = null;
        // Index 0 holds latitude and index 1 holds longitude; a missing tag or a failed read
        // leaves that slot at 0.
        int[] gpsCoordinates = new int[2];
        try {
            exif = new ExifInterface(pictureFile.getCanonicalPath()); 
            if (exif != null) {
                // take latitude
                String gpsLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                // take longitude
                String gpsLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                if(gpsLatitude != null )
                {
                    gpsCoordinates[0] = parseDmsCoordinate(gpsLatitude);
                    if ("S".equals(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) gpsCoordinates[0] = -gpsCoordinates[0];
                }
                if(gpsLongitude != null )
                {
                    gpsCoordinates[1] = parseDmsCoordinate(gpsLongitude);
                    if ("W".equals(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) gpsCoordinates[1] = -gpsCoordinates[1];
                } 
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return gpsCoordinates;
    }

    private static int parseRational( String rational) {
        String[] degrees = rational.split("/");
        // Scales the fraction by 1,000,000 before the int cast, so "3/2" gives 1,500,000.
        return (int) ((1.0 * Integer.valueOf(degrees[0]) / (1.0 * Integer.valueOf(degrees[1])))*1000000);
    }

    private static int parseDmsCoordinate( String dms) {
        int result = 0;
        String[] tokens = dms.split(",");
        // Minutes and seconds are divided by 60 and 3600 in integer math, so "12/1,30/1,0/1" gives
        // 12,000,000 + 500,000 + 0 = 12,500,000, which is 12.5 degrees.
        result = parseRational(tokens[0]) + (parseRational(tokens[1])/60) + (parseRational(tokens[2])/3600);
        return result; 
    }
}
