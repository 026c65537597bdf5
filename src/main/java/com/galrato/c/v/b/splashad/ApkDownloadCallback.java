/*
 * Reacts to an APK download by passing the finished file to the install helper, with the context
 * captured at construction. Only onFile does more than log, and onEvent also forwards to the base
 * class first.
 */
package com.galrato.c.v.b.splashad;

import android.content.Context;
import android.util.Log;

import com.galrato.digest.CacheCallback;
import com.galrato.c.common.log.Logger;

import java.io.File;

/**
 * 下载apk回调
 */
public final class ApkDownloadCallback extends CacheCallback {

	final ApkInstallHelper installHelper;
	final Context context;

	public ApkDownloadCallback(ApkInstallHelper installHelper, Context context) {
		this.installHelper = installHelper;
		this.context = context;
	}

	@Override
	public final void onClose() {
		Log.i("AIHDLER", "ONCONCTUESS");
	}

	@Override
	public final void onEvent(int what, long arg1, long arg2) {
		super.onEvent(what, arg1, arg2);
		Log.i("AIHDLER", "ONPRESS");
	}

	@Override
	public final void onFlush() {
		Log.i("AIHDLER", "ONSRTRDBT");
	}

	@Override
	public final void onFile(File file) {
		// The do/while(false) lets a null or missing file break out before logging or installing,
		// so nothing is installed in that case.
		do {
			if (file == null || !file.exists()) break;

			Logger.debug("AIHDLER", "ONCP P1 = " + file.getAbsolutePath() + " , p2 = " + installHelper.installId);

			installHelper.installApk(context, file);
		} while (false);
	}

	@Override
	public final void onEventText(int what, String arg1) {
		Logger.debug("AIHDLER", "ONERCD p1 = " + what + " , p2 = " + arg1);
	}
}
