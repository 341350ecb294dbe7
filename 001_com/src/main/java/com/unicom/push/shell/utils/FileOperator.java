package com.unicom.push.shell.utils;

import java.io.File;

public class FileOperator {

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void remove(String path) {
		remove(new File(path));
	}

	private static void remove(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				remove(child);
			}
		}
		file.delete();
	}
}
