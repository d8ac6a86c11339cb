package com.dji.util2;

import java.io.File;
import java.io.FileNotFoundException;

/** File helpers. */
public class FileUtils {
	/** Deletes everything inside the folder, which must exist. */
	public static void clearDirectory(File dir) throws FileNotFoundException {
		File[] files = dir.listFiles();
		if (files == null) throw new FileNotFoundException(dir.getPath());
		for (File f : files) {
			if (f.isDirectory()) clearDirectory(f);
			f.delete();
		}
	}
}
