package com.dji.util;

public final class DJITextViewStyleable {

    public static final int[] DJITextView = {
            0x7f010000
    };
    /**
     * Offset of the djiTextFace attribute within the {@link #DJITextView} array.
     */
    public static final int DJITextView_djiTextFace = 0;
}
