/*
 * Static helpers that check, list, read, write, create, delete, copy and move files and folders
 * through java.io, plus one that copies an Android asset to a file path. Most methods report
 * failure by returning false, null or an empty string after printing a stack trace or logging,
 * instead of throwing. Compound operations are built from the simpler ones: moveFile runs copyFile
 * then delFile, moveFolder runs copyFolder then delFolder, and delFolder relies on delAllFile to
 * empty a directory first. Text reads and writes wrap a file stream in a reader or writer for the
 * given charset name, and a null or empty name selects the platform default charset.
 */
package com.galrato.app.wifipro.request.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileOperateUtil {

	/**
	 * The File(String) constructor throws NullPointerException on a null path, so unlike the File
	 * overload below this one does not return false for null.
	 */
	public static boolean isFileExist(String path) {
		File f = new File(path);
		return f.exists();
	}

	public static boolean isFileExist(File file) {
		if (file == null) {
			return false;
		}
		return file.exists();
	}

	/**
	 * Returns null when the path does not exist, and also when listFiles() yields null because the
	 * path is not a directory or cannot be read, so callers must check for null.
	 */
	public static File[] getFileList(String path) {
		File[] files = null;
		try {
			File f = new File(path);
			if (f.exists()) {
				files = f.listFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return files;
	}
	
	/**
	 * Reads the whole file into one string in 1024-char chunks. A missing file or an unknown
	 * charset name throws IOException while opening, and the method returns "", so an empty result
	 * does not tell an empty file apart from a failure.
	 */
	@SuppressWarnings("resource")
	public static String readFromFile(String fileName, String code) {

		String result = "";
		
		if (fileName == null) {
			return result;
		}
		FileInputStream inputStream = null;
		InputStreamReader isReader = null;
		BufferedReader bReader = null;
		try {
			inputStream = new FileInputStream(fileName);
			if (code == null || code.equals(""))
				isReader = new InputStreamReader(inputStream);
			else
				isReader = new InputStreamReader(inputStream, code);
			bReader = new BufferedReader(isReader);
			StringBuffer sb = new StringBuffer("");
			char[] buffer = new char[1024];
			int count;
			try {
				while ((count = bReader.read(buffer)) != -1) {
					sb.append(buffer, 0, count);
				}
			} catch (Exception e) {
				// Clearing the buffer makes a failure partway through the read return "" rather
				// than a truncated text.
				sb.setLength(0);
				e.printStackTrace();
			}
			result = sb.toString();
			

		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The streams are closed in the reverse order of wrapping, and each is checked for
			// null because construction may have stopped partway.
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (isReader != null) {
				try {
					isReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	
	/**
	 * The stream is always opened in append mode and "\r\n" is added, so each call adds one line.
	 * For example, writing "a" and then "b" leaves "a\r\nb\r\n". A null content is written as the
	 * text "null" by string concatenation. Returns true only when the write and all flushes
	 * complete.
	 */
	@SuppressWarnings("resource")
	public static boolean writeToFile(String fileName, String content,
			String code) {
		boolean result = false;

		if (fileName == null) {
			return result;
		}
		FileOutputStream outputStream = null;
		OutputStreamWriter osWriter = null;
		BufferedWriter broWriter = null;
		try {

			File f = new File(fileName);
			if (!f.exists()) {
				File parentDir = f.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				f.createNewFile();
			}

			
			outputStream = new FileOutputStream(f, true);
			if (code == null || code.equals(""))
				osWriter = new OutputStreamWriter(outputStream);
			else
				osWriter = new OutputStreamWriter(outputStream, code);
			broWriter = new BufferedWriter(osWriter);
			broWriter.write(content + "\r\n");

			broWriter.flush();
			osWriter.flush();
			outputStream.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

		}finally{
			if (broWriter != null) {
				try {
					broWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (osWriter != null) {
				try {
					osWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/**
	 * Same as the three-argument writeToFile, except that append chooses the mode. False truncates
	 * the file, so it ends up holding only this one CRLF-terminated line.
	 */
	@SuppressWarnings("resource")
	public static boolean writeToFile(String fileName, String content,
			String code, boolean append) {
		boolean result = false;

		if (fileName == null) {
			return result;
		}
		FileOutputStream outputStream = null;
		OutputStreamWriter osWriter = null;
		BufferedWriter broWriter = null;
		try {

			File f = new File(fileName);
			if (!f.exists()) {
				File parentDir = f.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				f.createNewFile();
			}

			outputStream = new FileOutputStream(f, append);
			if (code == null || code.equals(""))
				osWriter = new OutputStreamWriter(outputStream);
			else
				osWriter = new OutputStreamWriter(outputStream, code);
			broWriter = new BufferedWriter(osWriter);
			broWriter.write(content + "\r\n");

			broWriter.flush();
			osWriter.flush();
			outputStream.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally{
			if (broWriter != null) {
				try {
					broWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (osWriter != null) {
				try {
					osWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/**
	 * The result of mkdirs() is ignored and success is judged by checking the path again. An
	 * existing directory gives true, and an existing regular file at the path gives false.
	 */
	public static boolean createFolder(String folderPath) {
		boolean result = false;
		try {
			if (folderPath == null) {
				return result;
			}

			File f = new File(folderPath);
			if (!f.exists()) {
				f.mkdirs();
			}

			result = f.exists() && f.isDirectory();
		} catch (Exception e) {
			Log.e("FileOperateUtil", folderPath + " 创建目录操作出错");
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * For an existing path that is not a regular file, the method returns whether it is a
	 * directory without creating anything. Otherwise mkdirs() decides the result, and it returns
	 * false when a regular file already occupies the path.
	 */
	public static boolean makeDir(File file){
		if (file.exists()&&!file.isFile()) {
			
			return file.exists() && file.isDirectory();
		}
		return file.mkdirs();
	}
	
	/**
	 * Returns true when the file already existed as well. Parent directories are not created, so a
	 * missing parent makes createNewFile throw IOException, which is logged and gives false.
	 */
	public static boolean createFile(String filePath) {
		boolean result = false;
		try {
			if (filePath == null) {
				return result;
			}

			File f = new File(filePath);
			if (!f.exists()) {
				f.createNewFile();
			}

			result = f.exists();
		} catch (Exception e) {
			Log.e("FileOperateUtil", filePath + "  创建文件操作出错");
			e.printStackTrace();
		}

		return result;
	}

	public static boolean createFile(String folderPath, String fileName) {
		boolean result = false;
		try {
			if (folderPath == null) {
				return result;
			}

			if (fileName == null) {
				return result;
			}

			// The two parts are joined with no separator, so folderPath must end with one. For
			// example, "/data/app/" plus "a.txt" gives "/data/app/a.txt", but "/data/app" plus
			// "a.txt" gives "/data/appa.txt".
			File f = new File(folderPath + fileName);
			if (!f.exists()) {
				f.createNewFile();
			}

			result = f.exists();
		} catch (Exception e) {
			Log.e("FileOperateUtil", folderPath + fileName + "  创建文件操作出错");
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Works like the three-argument writeToFile, also in append mode, but writes content exactly
	 * as given with no line terminator added.
	 */
	@SuppressWarnings("resource")
	public static boolean createFileAndWrite(String fileName, String content,
			String code) {
		boolean result = false;

		if (fileName == null) {
			return result;
		}
		FileOutputStream outputStream = null;
		OutputStreamWriter osWriter = null;
		BufferedWriter broWriter = null;
		try {

			File f = new File(fileName);
			if (!f.exists()) {
				File parentDir = f.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				f.createNewFile();
			}

			
			outputStream = new FileOutputStream(f, true);
			if (code == null || code.equals(""))
				osWriter = new OutputStreamWriter(outputStream);
			else
				osWriter = new OutputStreamWriter(outputStream, code);
			broWriter = new BufferedWriter(osWriter);
			broWriter.write(content);

			broWriter.flush();
			osWriter.flush();
			outputStream.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally{
			if (broWriter != null) {
				try {
					broWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (osWriter != null) {
				try {
					osWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/**
	 * Only non-directory paths are deleted. A directory or a missing path is logged and returns
	 * false.
	 */
	public static boolean delFile(String filePath) {
		boolean result = false;
		try {
			if (filePath == null) {
				return result;
			}

			File f = new File(filePath);
			if (f.exists() && !f.isDirectory()) {
				result = f.delete();
			} else {
				Log.e("FileOperateUtil", filePath + "  删除文件操作出错");
			}
		} catch (Exception e) {
			Log.e("FileOperateUtil", filePath + "  删除文件操作出错");
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * File.delete() fails on a non-empty directory, so the contents are removed first. The result
	 * of delAllFile is ignored, and only the final delete decides the return value.
	 */
	public static boolean delFolder(String folderPath) {
		boolean result = false;
		try {
			if (folderPath == null) {
				return result;
			}

			// 删除完里面的所有内容

			delAllFile(folderPath);
			File f = new File(folderPath);
			if (f.exists() && f.isDirectory()) {
				result = f.delete();
			}
		} catch (Exception e) {
			Log.e("FileOperateUtil", folderPath + "  删除文件夹操作出错");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deletes everything inside the directory but keeps the directory itself. It returns false for
	 * null, missing, non-directory and empty paths. True only means the loop finished without an
	 * exception, because the results of the individual deletes are ignored.
	 */
	public static boolean delAllFile(String path) {
		boolean result = false;
		if (path == null) {
			return result;
		}

		File dir = new File(path);
		if (!dir.exists()) {
			return result;
		}

		if (!dir.isDirectory()) {
			return result;
		}

		String[] tempList = dir.list();
		if (tempList == null || tempList.length <= 0) {
			return result;
		}

		File temp;
		try {
			for (int i = 0; i < tempList.length; i++) {
				// The child path adds a separator only when path lacks a trailing one, so "/a/"
				// and "/a" both give "/a/x".
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					// The recursive calls always insert a separator, so a path with a trailing one
					// gives a doubled separator, which java.io.File normalizes away.
					delAllFile(path + File.separator + tempList[i]);// 先删除文件夹里面的文件
					delFolder(path + File.separator + tempList[i]);// 再删除空文件夹
				}
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The destination is opened without append, so an existing file is replaced. When the source
	 * is missing, false is returned and no destination file is created. The destination's parent
	 * directory must already exist.
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean result = false;
		if (oldPath == null) {
			return result;
		}

		if (newPath == null) {
			return result;
		}
		FileOutputStream fs = null;
		InputStream in = null;
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时

				in = new FileInputStream(oldPath); // 读入原文件
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				while ((byteread = in.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				result = true;
			}
		} catch (Exception e) {
			Log.e("FileOperateUtil", oldPath + "  to  " + newPath
					+ "  复制单个文件操作出错");
			e.printStackTrace();
		} finally{
			if (fs != null) {
				try {
					fs.flush();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * The target folder is created before the source is checked, so a missing source returns false
	 * but leaves the target in place. An empty source returns true, while a null listing (not a
	 * directory, or unreadable) returns false.
	 */
	public static boolean copyFolder(String sourceClientPath,
			String targetClientPath) {
		boolean result = false;
		if (sourceClientPath == null) {
			return result;
		}

		if (targetClientPath == null) {
			return result;
		}

		String[] filePath;
		try {
			File targetFolder = new File(targetClientPath);
			if (!targetFolder.exists()) {
				targetFolder.mkdirs();
			}

			File sourceFolder = new File(sourceClientPath);
			if (sourceFolder.exists()) {
			}else{
				return false;
			}

			File child = null;
			boolean copied = true;
			filePath = sourceFolder.list();
			if (filePath == null || filePath.length <= 0) {
				return filePath != null; // 空文件夹：目标文件夹已建好
			}

			for (int i = 0; i < filePath.length; i++) {
				if (sourceClientPath.endsWith(File.separator)) {
					child = new File(sourceClientPath + filePath[i]);
				} else {
					child = new File(sourceClientPath + File.separator
							+ filePath[i]);
				}

				if (child.isFile()) {
					// The copy call comes before "&& copied" so every child is still tried after
					// an earlier failure. For example, with three files where the second fails,
					// all three are attempted and the result is false.
					copied = copyFile(child.getPath(), targetClientPath + File.separator
							+ child.getName().toString()) && copied;
				} else if (child.isDirectory()) {// 如果是文件夹的话需要递归
					copied = copyFolder(sourceClientPath + File.separator
							+ filePath[i], targetClientPath + File.separator
							+ filePath[i]) && copied;
				}
			}
			result = copied; // 有一个没复制成功就算失败，moveFolder 不删源文件夹
		} catch (Exception e) {
			Log.e("FileOperateUtil", sourceClientPath + "  to  "
					+ targetClientPath + "  复制整个文件夹内容操作出错");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns false if the delete fails even though the copy succeeded, in which case the file
	 * then exists at both paths.
	 */
	public static boolean moveFile(String oldPath, String newPath) {
		if (oldPath == null) {
			return false;
		}

		if (newPath == null) {
			return false;
		}

		if (copyFile(oldPath, newPath)) {
			return delFile(oldPath);
		}
		return false;
	}

	/**
	 * The source is deleted only after copyFolder reports that every child was copied.
	 */
	public static boolean moveFolder(String oldPath, String newPath) {
		if (oldPath == null) {
			return false;
		}

		if (newPath == null) {
			return false;
		}

		if (copyFolder(oldPath, newPath)) {
			return delFolder(oldPath);
		}
		return false;
	}

	/**
	 * The destination is opened before the asset, so it is created or truncated even if the asset
	 * cannot be opened. Any IOException during copying triggers the cleanup below and gives false.
	 */
	public static boolean copyAssetsFileToSdcard(Context con, String assetFileName, String destFilePath) {

		boolean result = false;
		if (con == null) {
			return result;
		}

		if (assetFileName == null) {
			return result;
		}

		if (destFilePath == null) {
			return result;
		}

		File destFile = new File(destFilePath);
		FileOutputStream output = null;
		InputStream input = null;
		try {
			output = new FileOutputStream(destFilePath);
			input = con.getAssets().open(assetFileName);
			byte[] buffer = new byte[1024];
			int n;
			// The chunks read from the asset are written in order until the stream reports no more
			// data.
			while ((n = input.read(buffer)) > 0) {
				output.write(buffer, 0, n);
			}
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			//这里为了保证结果的一致性，清理一下生成的文件
			if(destFile.exists()){
				destFile.delete();
			}
		}finally{
			
			if (output != null) {
				try {
					output.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
		

	}
}
