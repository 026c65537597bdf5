/*
 * Pairs an app's application and package info with data, cache and code size fields that stay zero
 * until assigned.
 */
package com.galrato.app.wifipro.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class AppNodeInfo
{
	public ApplicationInfo m_appInfo;
	
	public PackageInfo m_pagInfo;
	
	public long m_dataSize = 0;
	public long m_cacheSize = 0;
	public long m_codeSize = 0;
	
	public AppNodeInfo(ApplicationInfo aInfo, PackageInfo pInfo)
	{
		m_appInfo = aInfo;
		m_pagInfo = pInfo;
	}
}
