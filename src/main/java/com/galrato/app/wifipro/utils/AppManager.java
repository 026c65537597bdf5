/*
 * Gathers device and app statistics on Android and formats them for display, as one shared
 * instance. InitApp must run first because every instance method reads the stored Context. It then
 * fills the memory and storage percentages and the battery level. getAllAppInfo and
 * getRunningrocesses build AppNodeInfo entries for non-system packages and attach per-app size
 * figures through getCacheSize. The show-string and size-string helpers turn the stored numbers
 * into one-decimal text. A Timer started by startLoop calls loopCoin every two seconds until
 * stopLoop cancels it.
 */
package com.galrato.app.wifipro.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppManager
{
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static AppManager m_this = null;
	
	public static String m_channelId = "wifi_yyb";
	
	private Context mContext = null;

	private boolean m_isLoop = false;
	Timer m_LogicTimer = null;

	public ArrayList<AppNodeInfo> m_appList = new ArrayList<AppNodeInfo>();

	/**
	 * Used-memory percentage with one decimal, such as 62.5; it stays 50 until initInfo runs.
	 */
	public float m_memUsePencent = 50.0f;
	
	/**
	 * Battery level from BATTERY_PROPERTY_CAPACITY, normally 0 to 100, set by getBatteryInfo.
	 */
	public int m_batteryUsePencent = 50;
	
	/**
	 * Used share of external storage as a percentage with one decimal, set by initInfo.
	 */
	public float m_storyUsePencent = 50.0f;

	/**
	 * In the shown code this is only read, by getCleanShowStr.
	 */
	public float m_cleanVal = 9.9f;
	
	protected AppManager()
	{

	}

	public static AppManager getInstance()
	{
		if (m_this == null)
		{
			m_this = new AppManager();
		}
		return m_this;
	}

	public void InitApp(Context context)
	{
		// Stored before the two calls below because both of them read mContext through the
		// system-service lookups.
		mContext = context;
		initInfo();
		getBatteryInfo();
	}

	public void startLoop()
	{
		m_isLoop = true;

		try
		{
			// A running timer is kept, so a second startLoop call does not schedule a second task.
			if (m_LogicTimer == null)
			{
				m_LogicTimer = new Timer();
				// Runs on the Timer's own background thread: first at once (delay 0), then every
				// 2000 ms.
				m_LogicTimer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						loopCoin();
					}
				}, 0, 2 * 1000);
			}
		}
		catch (Throwable e)
		{

		}
	}

	public void stopLoop()
	{
		m_isLoop = false;

		if (m_LogicTimer != null)
		{
			// A cancelled Timer cannot be scheduled again, so the field is cleared and the next
			// startLoop builds a new one.
			m_LogicTimer.cancel();
			m_LogicTimer = null;
		}
	}

	public boolean checkOPSPri()
	{
		try
		{
			PackageManager packageManager = mContext.getPackageManager();
			final ApplicationInfo info = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
			AppOpsManager mAppOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
			// Returns false only when the app-ops service exists and usage-stats access is not
			// MODE_ALLOWED. A missing service or a failed package lookup both end in true.
			if (mAppOpsManager != null)
			{
				final int mode = mAppOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName);
				if (mode != AppOpsManager.MODE_ALLOWED)
				{
					return false;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return true;
	}

	public void getOPSPri()
	{
		try
		{
			PackageManager packageManager = mContext.getPackageManager();
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			final ApplicationInfo info = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
			AppOpsManager mAppOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
			if (mAppOpsManager != null)
			{
				final int mode = mAppOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName);
				if (mode != AppOpsManager.MODE_ALLOWED)
				{
					// NEW_TASK is needed because the stored Context may not be an Activity. The
					// settings screen opens only while usage access is still denied.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public void getBatteryInfo()
	{
		final BatteryManager batteryManager;
		
            batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Only the capacity reading is stored; the three reads above it are not kept.
            m_batteryUsePencent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
	}
	
	private void initInfo()
	{
		long all = getDeviceAllMemory();
		long uses = getDeviceUsableMemory();
		float val = all - uses;
		// Turns MB counts into a ratio, for example (4000 - 1500) / 4000 = 0.625.
		m_memUsePencent = val / (float) all;
		
		// Truncates to one decimal of a percent: 0.6257 * 1000 = 625.7, cast to 625, then / 10 =
		// 62.5.
		m_memUsePencent = (long) (m_memUsePencent * 1000) / 10.0f;
		
		// Same calculation for the external storage volume, also measured in MB.
		all = getDeviceAllStory();
		uses = getDeviceUsableStory();
		val = all - uses;
		m_storyUsePencent = val / (float) all;
		
		m_storyUsePencent = (long) (m_storyUsePencent * 1000) / 10.0f;
	}

	public void getAllAppInfo()
	{
		AppNodeInfo node;
		PackageManager packageManager;

		packageManager = mContext.getPackageManager();
		// Entries are appended to m_appList, which is never cleared here, so calling this twice
		// lists each app twice.
		List<PackageInfo> installList = packageManager.getInstalledPackages(0);

		Iterator<PackageInfo> iter = installList.iterator();
		PackageInfo installed = null;

		while (iter.hasNext())
		{
			installed = iter.next();
            // Only packages without FLAG_SYSTEM are listed.
            if((installed.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0)
            {
                try
                {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(installed.applicationInfo.packageName, 0);
    					PackageInfo packInfo = packageManager.getPackageInfo(installed.applicationInfo.packageName, 0);
    					node = new AppNodeInfo(applicationInfo, packInfo);
    					m_appList.add(node);
    					
    					// Runs after the node is already in the list, so a failure while reading
    					// sizes still leaves the node listed.
    					getCacheSize(node, installed.applicationInfo.packageName);
                }
                catch (Throwable e)
                {
                    // A package that cannot be resolved is skipped, and the loop moves on to the
                    // next one.
                    continue;
                }
        		
        		
            }
		}
	}

	public void getBatteryAppInfo()
	{
		
	}
	
	public ArrayList<AppNodeInfo> getRunningrocesses(int days)
	{
		AppNodeInfo node;
		ArrayList<AppNodeInfo> nodeList = null;
		PackageManager packageManager;
		
		UsageStatsManager mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = null;
        if (mUsageStatsManager != null) 
        {
            long endTime = System.currentTimeMillis();
        	// The long literal keeps the sum in long arithmetic; with days = 7 the window starts
        	// 604,800,000 ms before now.
        	long beginTime = endTime - 1000L * 3600 * 24 * days; 
        	
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
        }
        if (stats == null || stats.isEmpty()) 
        {
            // Returns null rather than an empty list when the usage query gives nothing, which is
            // what it gives while usage access is not granted.
            return null;
        }
        else
        {
        	final int N = stats.size();
        	
        	nodeList = new ArrayList<AppNodeInfo>();
        	// 同一应用在多个统计区间里各有一条，只收一次
        	HashSet<String> packageNames = new HashSet<String>();
        	
        	packageManager = mContext.getPackageManager();
        	
        	UsageStats usageStats = null;
			for (int i = 0; i < N; i++)
			{
				usageStats = stats.get(i);
				
				try
				{
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(usageStats.getPackageName(), 0);
                    PackageInfo pckInfo = packageManager.getPackageInfo(usageStats.getPackageName(), 0);
                    
					node = new AppNodeInfo(applicationInfo, pckInfo);
					
                    // The set's add returns false for a package already seen, so that package is
                    // not added a second time.
                    if((applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0 && packageNames.add(pckInfo.packageName))
                    {
    					nodeList.add(node);
                    }
                    
					// Called for every resolved package, including system and repeated ones that
					// were not added to nodeList.
					getCacheSize(node, pckInfo.packageName);
				}
				catch (Throwable e)
				{
					continue;
				}
			}
        }
		
		
		return nodeList;
	}

	public int getDeviceUsableMemory()
	{
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Converts bytes to whole MB, truncating, before narrowing to int.
		return (int) (mi.availMem / (1024 * 1024));
	}

	public int getNetDelayUpVal()
	{
		return 0;
	}
	
	public int getNetDelayHoldVal()
	{
		return 0;
	}
	
	public int getNetDelayVal()
	{
		return 0;
	}
	
	public int getDeviceAllMemory()
	{
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return (int) (mi.totalMem / (1024 * 1024));
	}

	public int getDeviceAllStory()
	{
		// Total size of the primary external storage volume in MB, truncated.
		return (int)(getFsTotalSize(Environment.getExternalStorageDirectory().getPath()) / (1024 * 1024));
	}

	public int getDeviceUsableStory()
	{
		return (int)(getFsAvailableSize(Environment.getExternalStorageDirectory().getPath()) / (1024 * 1024));
	}
	
    public static long getFsTotalSize(String path)
    {
        // An empty or null path returns 0 without touching StatFs.
        if (TextUtils.isEmpty(path)) 
        {
            return 0L;
        }
        StatFs fileStats = new StatFs(path);
        long blockSize = 0L;
        long blockCount = 0L;
        // From API 18 the long getters are used; the product below is still computed in long, e.g.
        // 4096 * 1,000,000 = 4,096,000,000 bytes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) 
        {
            blockSize = fileStats.getBlockSizeLong();
            blockCount = fileStats.getBlockCountLong();
        } 
        else 
        {
            blockSize = fileStats.getBlockSize();
            blockCount = fileStats.getBlockCount();
        }
        return blockSize  * blockCount;
    }
    
    public static long getFsAvailableSize(String path)
    {
        if (TextUtils.isEmpty(path)) 
        {
            return 0;
        }
        StatFs fileStats = new StatFs(path);
        long blockSize = 0;
        long blockAvailable = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) 
        {
            blockSize = fileStats.getBlockSizeLong();
            // Counts only the blocks free to applications, not the ones reserved for root.
            blockAvailable = fileStats.getAvailableBlocksLong();
        } 
        else 
        {
            blockSize = fileStats.getBlockSize();
            blockAvailable = fileStats.getAvailableBlocks();
        }
        return blockSize * blockAvailable;
    }
	
	private void getCacheSize(AppNodeInfo node, String packageName)
	{
		// From API 26, sizes are read synchronously for the package's uid and written straight
		// into the node. Packages that share a uid get combined totals.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
			StorageStatsManager storageStatsManager = (StorageStatsManager)mContext.getSystemService(Context.STORAGE_STATS_SERVICE);
			try 
			{
				ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(packageName, 0);
				StorageStats storageStats = 
				storageStatsManager.queryStatsForUid(info.storageUuid, info.uid);
				long cacheSize = storageStats.getCacheBytes();
				long dataSize = storageStats.getDataBytes();
				long appSize = storageStats.getAppBytes();
				
				node.m_cacheSize = cacheSize;
				node.m_dataSize = dataSize;
				node.m_codeSize = appSize;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		else 
		{
			try 
			{
				//反射调用getPackageSizeInfo获取包大小
				Method method = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
				
				// Before API 26 the hidden PackageManager method is called by reflection. Sizes
				// are handed to the observer built with the node, not set before this returns.
				method.invoke(mContext.getPackageManager(), packageName, new PkgSizeObserver(node));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public String getMemShowStr()
	{
		// Uses the default locale, so the decimal separator may be a comma.
		return String.format("%.1f", m_memUsePencent);
	}
	
	public String getStoryShowStr()
	{
		return String.format("%.1f", m_storyUsePencent);
	}
	
	public String getCleanShowStr()
	{
		return String.format("%.1f", m_cleanVal);
	}
	
	public String getBatteryShowStr()
	{
		return String.format("%.1f", (float) m_batteryUsePencent);
	}
	
	public String getValDataStr(float val)
	{
		String holdStr = "";
		
		// The switch happens at 1000 MB but the divisor is 1024: 1500 gives "1.5GB", and 1000
		// gives "1.0GB" (0.977 rounded).
		if (val >= 1000.0f)
		{
			holdStr = String.format("%.1f", val/1024.0f) + "GB";
		}
		else
		{
			// Below the threshold the fraction is dropped, so 999.9 shows as "999MB".
			holdStr = (int)val + "MB";
		}
		
		return holdStr;
	}
	
	public String getGarbDataStr(int val)
	{
		String holdStr = "";
		
		// Same rule as getValDataStr for integer MB values.
		if (val >= 1000)
		{
			holdStr = String.format("%.1f", val/1024.0f) + "GB";
		}
		else
		{
			holdStr = val + "MB";
		}
		
		return holdStr;
	}
	
	private void loopCoin()
	{

	}
}
