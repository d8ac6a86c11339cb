package com.dji.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a bitmap from a resource id.
 */
public class ResourceBitmapLoader {
    
    /**
     * Load image from resource and return bitmap
     * @param context
     * @param resourceId
     * @return bitmap
     */
    public static Bitmap loadResourceBitmap(Context context, int resourceId) {
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeResource(context.getResources(), 
                resourceId);
        return bitmap;
    }
}
