/*
 * Small file and stream helpers. readFile and writeFile report failure by returning null or false.
 * readStream throws its IOException instead, and always closes the stream it was given.
 */
package com.ralreno.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * SD 卡根目录, 未挂载时返回 null
	 */
	public static String getSdcardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean isFileExist(String path) {
		// isFile is false for directories as well as for missing paths.
		return new File(path).isFile();
	}

	/**
	 * 读出整个文件, 失败时返回 null
	 */
	public static String readFile(String path, String charset) {
		try {
			return readStream(new FileInputStream(path), charset);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读完并关闭输入流
	 */
	public static String readStream(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			// Bytes are collected first and decoded once, so a multi-byte character split across
			// two reads still decodes whole.
			return buf.toString(charset);
		} finally {
			in.close();
		}
	}

	public static boolean writeFile(String path, String content, boolean append) {
		try {
			// append true adds to the end of an existing file, while false replaces its contents;
			// either way a missing file is created.
			FileOutputStream out = new FileOutputStream(path, append);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
