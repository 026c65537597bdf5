/*
 * Receives the result of a package size query and, only when it succeeded, copies the cache, data
 * and code byte counts into the AppNodeInfo given at construction; a failed query leaves that
 * object's earlier values untouched.
 */
package com.galrato.app.wifipro.utils;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

public class PkgSizeObserver extends IPackageStatsObserver.Stub {
    private AppNodeInfo m_nodeInfo;
    public PkgSizeObserver(AppNodeInfo nodeInfo){
        m_nodeInfo = nodeInfo;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
        if (succeeded) {
            m_nodeInfo.m_cacheSize = pStats.cacheSize;
            m_nodeInfo.m_dataSize = pStats.dataSize;
            m_nodeInfo.m_codeSize = pStats.codeSize;
        }
    }
}
