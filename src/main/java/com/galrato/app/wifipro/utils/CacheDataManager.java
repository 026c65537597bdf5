/*
 * Measures, formats and deletes the app's own cache directories. getTotalCacheSize adds the
 * internal cache to the external cache when external storage is mounted, then formats the byte
 * total as megabytes with two decimals. clearAllCache removes the same directories recursively
 * through deleteDir.
 */
package com.galrato.app.wifipro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDataManager
{
	public static final String APP_PHONE = "/data/data/package_name/cache/phone/phoneCache";
	public static final String APP_ACC = "/data/data/package_name/cache/acc/accCache";
	public static final String APP_SPIN = "/data/data/package_name/cache/spin/spinCache";
	
	/* 
     * 获取应用缓存目录所占空间
     */
    public static String getTotalCacheSize(Context context) throws Exception 
    {
        // Total bytes of the internal cache, plus the external cache only when the external volume
        // is mounted.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
        {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }
    
    public static long getFolderSize(File file) throws Exception 
    {
    	long size = 0;
        try
        {
        	// A null directory or a non-directory makes this throw, which the catch turns into 0.
        	// An error part-way returns the sum counted so far.
        	File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory()) 
                {
                    // Recurses into subdirectories, so the result covers the whole tree in bytes.
                    size = size + getFolderSize(fileList[i]);
                } 
                else 
                {
                    size = size + fileList[i].length();
                }
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }
    
    public static String getFormatSize(long size) 
    {
        long kiloByte = size / 1024;
        long megaByte = kiloByte / 1024;
        // The fraction is truncated hundredths of a MB: 1,572,864 bytes gives 1536 KB, so 1 MB and
        // 512 * 100 / 1024 = 50, printed as "1.50M".
        return String.valueOf((int)megaByte) +"." + String.format("%02d", kiloByte%1024*100/1024) +"M";
    }
    
    public static void clearAllCache(Context context) 
    {
        // Deletes the cache directories themselves, not only their contents; the boolean results
        // are ignored.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static boolean deleteDir(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            // Depth-first: children are removed before the directory, and the first child that
            // fails stops the walk with false.
            for (int i = 0; i < children.length; i++) 
            {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        // Plain files skip the loop and are deleted here; a null argument returns false.
        return dir != null && dir.delete();
    }
}
