/*
 * Shares one instance that, given a context, reads a stored last-use value and copies AppManager's
 * app list into its own list on a background thread.
 */
package com.galrato.app.wifipro.utils;

import android.content.Context;

import java.util.ArrayList;

public class CleanManager
{
	private static CleanManager m_this = null;
	
	private Context mContext = null;
	
	public ArrayList<AppNodeInfo> m_thirdNodeList = new ArrayList<AppNodeInfo>();
	
	private int mLastUseVal = 7;
	
	protected CleanManager()
	{

	}

	public static CleanManager getInstance()
	{
		if (m_this == null)
		{
			m_this = new CleanManager();
		}
		return m_this;
	}

	public void InitClean(Context context)
	{
		mContext = context;
		
		mLastUseVal = DataManager.getLastUseVal(mContext);
		
		scanThridNodes();
	}
	
	synchronized public void scanThridNodes()
	{
		// A non-empty list means a scan already filled it, so later calls start no new thread.
		if (m_thirdNodeList.size() > 0)
			return;
		
		Thread thd = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				AppManager.getInstance().getAllAppInfo();

				// Cleared before copying so the list holds only this scan's entries.
				m_thirdNodeList.clear();

				ArrayList<AppNodeInfo> tmpList = AppManager.getInstance().m_appList;
				if (tmpList != null)
				{
					for (int i = 0; i < tmpList.size(); i++)
					{
						m_thirdNodeList.add(tmpList.get(i));
					}
				}
			}
		});
		
		thd.start();
	}

	public void DoBattery()
	{

	}

	public void DoSpeed()
	{

	}
}
