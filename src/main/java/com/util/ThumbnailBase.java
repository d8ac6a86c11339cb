/*
 * Keeps a read cursor over a header byte buffer for subclasses, with bounds-checked 16-bit and
 * 32-bit reads, unchecked skip and seek, and accessors for the position. mHeadBuffer must be
 * assigned before any read. Subclasses also supply the thumbnail, and saveMyBitmap writes any
 * bitmap to disk as PNG.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public abstract class ThumbnailBase
{
	URL mUrl;
	byte mHeadBuffer[];
	int mCurrentPos = 0;

	protected int getUnsignedInt16()
	{
		// Returns -1 without moving the cursor when fewer than two bytes remain, e.g. a 10-byte
		// buffer reads at position 8 but not at 9.
		if (mCurrentPos > mHeadBuffer.length - 2)
			return -1;

		int value = ByteUtil.getUnsigned16(mHeadBuffer, mCurrentPos);
		mCurrentPos += 2;
		return value;
	}

	protected int getNextInt32()
	{
		// Needs four bytes left; on the failure path the cursor stays where it was.
		if (mCurrentPos > mHeadBuffer.length - 4)
			return -1;

		int value = ByteUtil.getInt(mHeadBuffer, mCurrentPos);
		mCurrentPos += 4;
		return value;
	}

	protected void skip(int len)
	{
		// No bounds check; once the cursor passes the end, the reads above return -1.
		mCurrentPos += len;
	}

	protected void setPos(int pos)
	{
		mCurrentPos = pos;
	}

	protected int getPos()
	{
		return mCurrentPos;
	}
	
	
	public abstract Bitmap getThumbnailBitmap(Context context, String path);

	/**
	 * Creates the file if it is absent and writes the bitmap as PNG. The quality value of 100 has
	 * no effect, since PNG is lossless.
	 */
	public static void saveMyBitmap(Bitmap bitmap, String bitMapName) throws IOException 
	{  
        File f = new File(bitMapName);  
        f.createNewFile();  
        FileOutputStream fOut = null;  
        try {  
            fOut = new FileOutputStream(f);  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        }  
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
        try {  
            fOut.flush();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        try {  
            fOut.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
	}
}
