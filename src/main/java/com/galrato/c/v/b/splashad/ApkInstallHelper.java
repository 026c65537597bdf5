/*
 * Handles what happens after a user acts on a bid. It can fire click report URLs, open a landing
 * page in a web activity, or download the bid's APK into the cache directory with progress shown
 * in a notification. downloadApk sets installId, notificationHolder and downloadTask, and it
 * registers a ClickHandler for the notification's click action. That handler later either launches
 * the already installed package or calls installApk. installApk hands the file to the system
 * installer; when the APK's package name can be read, it also registers a PackageInstallReceiver
 * that rewrites the same notification once that package is added or replaced.
 */
package com.galrato.c.v.b.splashad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galrato.c.ad.AdSdk;
import com.galrato.c.core.common.AppInfo;
import com.galrato.sdk.base.download.DownloadTask;
import com.galrato.sdk.base.download.NotificationHolder;
import com.galrato.c.common.log.Logger;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.sdk.base.net.request.ReportRequest;
import com.galrato.sdk.interfaces.common.STTFileProvider;
import com.galrato.c.interfaces.common.STTReceiver;
import com.galrato.digest.Md5Hasher;
import com.galrato.digest.NotificationView;
import com.galrato.digest.ProgressNotifier;
import com.galrato.sdk.view.activity.H5Activity;
import com.galrato.sdk.view.activity.WebActivityListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 安装apk帮助类
 */
public final class ApkInstallHelper {
	/**
	 * 安装代码
	 */
	public int installId;

	/**
	 * Set by downloadApk to the task writing the APK for the most recent download.
	 */
	public DownloadTask downloadTask;

	/**
	 * Created by downloadApk, then used by ClickHandler to cancel the notification and passed to
	 * the install receiver so it can rewrite it.
	 */
	public NotificationHolder notificationHolder;

	/**
	 * 上报地址列表
	 */
	public final void reportClicks(final String tag, List<String> reportUrls) {
		// A null or empty list sends nothing and only logs.
		if (reportUrls == null || reportUrls.size() == 0) {
			Logger.debug("AIHDLER", "ret");
			return;
		}

		// Each URL gets its own ReportRequest on the core queue; success and failure are only
		// logged together with the caller's tag.
		for (int i = 0, l = reportUrls.size(); i < l; i++) {
			final String reportUrl = reportUrls.get(i);
			CoreConfig.enqueue(new ReportRequest(reportUrl, new NetResult.SuccessListener() {
				@Override
				public final void onResponse(Object o) {
					Logger.debug("AIHDLER", "res(" + tag + ") , reportUrl = " + reportUrl);
				}
			}, new NetResult.FailureListener() {
				@Override
				public final void onError(NetError error) {
					Logger.debug("AIHDLER", "err(" + tag + ") , error.errorCode = " + error.getErrorCode());
				}
			}, (byte) 0));
		}
	}

	/**
	 * An empty landingPage calls onFallback at once and opens nothing; otherwise the page opens in
	 * H5Activity under the bid's title, and onOpenLanding fires only when that activity reports
	 * onFinish.
	 */
	public final void openLanding(final InstallCallback callback, Context context, BidResponse.BidItem bidItem) {
		String landing = bidItem.landingPage;
		if (TextUtils.isEmpty(landing)) {
			callback.onFallback();
			return;
		}
		H5Activity.startWebActivity(context, bidItem.text.title, landing, new WebActivityListener() {
			@Override
			public final void onFinish() {
				callback.onOpenLanding();
			}
		});
	}

	/**
	 * 下载安装包, 进度显示在通知栏, 下载完成后安装
	 */
	public final void downloadApk(Context context, BidResponse.BidItem bidItem) {
		if (TextUtils.isEmpty(bidItem.downloadUrl)) {
			Logger.debug("AIHDLER", "no download url");
			return;
		}
		// Naming the file after the MD5 hex of the download URL makes repeated downloads of the
		// same URL write to the same cache file.
		File apkFile = new File(context.getCacheDir(), Md5Hasher.md5Hex(bidItem.downloadUrl) + ".apk");
		// Takes the next value of the shared static counter, so the first download in the process
		// gets 100001; it is passed to NotificationHolder with the bid's title.
		installId = requestCodes.incrementAndGet();
		// The URL, cache path and bid bundle travel as extras on the click intent, so ClickHandler
		// can act using only that intent.
		Intent click = new Intent("com.galrato.c.CLICK").setClass(context, STTReceiver.class)
				.putExtra("apkUrl", bidItem.downloadUrl)
				.putExtra("apkPath", apkFile.getAbsolutePath())
				.putExtra("packageName", bidItem.bundle);
		notificationHolder = new NotificationHolder(context, installId, bidItem.text.title, click);
		// Registered under the same action string the click intent carries, which is what routes a
		// notification tap to ClickHandler.
		STTReceiver.registerCallback("com.galrato.c.CLICK", new ClickHandler());
		// ProgressNotifier combines the download callback with a NotificationView on the same
		// holder, so both see the task's progress.
		downloadTask = new DownloadTask(bidItem.downloadUrl, apkFile,
				new ProgressNotifier(new ApkDownloadCallback(this, context), new NotificationView(notificationHolder)));
		downloadTask.start();
	}

	/**
	 * 安装包
	 */
	public final boolean installApk(Context context, File apkfile) {
		// VIEW with the package-archive MIME type is the intent the system installer answers.
		Intent intent = new Intent(Intent.ACTION_VIEW);

		try {
			// From API 24 a file: URI passed to another app is rejected, so a content URI from the
			// file provider (authority = own package name + .stt.fileprovider) is sent with a read
			// grant instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri contentUri = STTFileProvider.getUriForFile(
						context,
						context.getPackageName() + ".stt.fileprovider",
						apkfile);
				intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				apkfile.setReadable(true, false); // 安装器要能读缓存目录里的安装包
				intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			}
		} catch (Exception e) {
			// Any failure building the URI returns false before anything is started.
			e.printStackTrace();
			return false;
		}

		// NEW_TASK is required because the context can be a non-Activity one, such as the app
		// context ClickHandler passes in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Checking that some activity resolves the intent first avoids startActivity throwing when
		// no installer is present.
		boolean canResolve = context.getPackageManager().resolveActivity(intent, 0) != null;

		if (canResolve) {
			try {
				context.startActivity(intent);

				// The APK is parsed after the installer is launched; if no valid package name is
				// found, no receiver is registered but true is still returned.
				ApkParser apkParser = ApkParser.parse(apkfile);
				if (apkParser.isValid()) {
					registerInstallReceiver(apkParser.getPackageName());
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			Logger.debug("AIHDLER", "SYSINSTALLER NTFD");
			return false;
		}
	}

	/**
	 * 安装成功回调
	 */
	static final class PackageInstallReceiver extends BroadcastReceiver {

		/**
		 * Expected package name; null or empty accepts any added or replaced package.
		 */
		private String packageHint;

		private NotificationHolder notificationHolder;

		public PackageInstallReceiver(String packageHint, NotificationHolder notificationHolder) {
			this.packageHint = packageHint;
			this.notificationHolder = notificationHolder;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent == null) return;

			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
				String packageName;
				String data = intent.getDataString();
				// Package broadcasts carry data such as package:com.example.app, so the prefix is
				// stripped; any other form is used as is, possibly null.
				if (data != null && data.startsWith("package:")) {
					packageName = data.substring("package:".length());
				} else {
					packageName = data;
				}

				Logger.debug("AIHDLER", "p1 " + packageName + " ， p2 " + packageHint);

				// The match uses contains, not equals, so a hint of com.a also matches com.ab.
				if (TextUtils.isEmpty(packageHint) /* 如果没传就认为通过 */
						|| (packageName != null && packageName.contains(packageHint))) {
					// Unregisters itself on the first match, so later installs no longer touch the
					// notification.
					AdSdk.getAppContext().unregisterReceiver(this);
					if (notificationHolder != null) {
						// The notification gets the installed message, is made non-ongoing without
						// auto-cancel so it stays for a tap, and is posted again under its
						// notifyId.
						notificationHolder.message = "已经安装,点击启动!";
						if (notificationHolder.builder != null) {
							notificationHolder.builder.setAutoCancel(false);
							notificationHolder.builder.setOngoing(false);
							notificationHolder.update();
							notificationHolder.show();
							notificationHolder.postNotify(notificationHolder.notifyId);
						}
					}
				}
			}
		}
	}

	/**
	 * 安装成功后广播接收器
	 */
	private PackageInstallReceiver installReceiver;

	/**
	 * Only one install receiver is kept per helper: the previous one is unregistered first (errors
	 * ignored), so a second install stops watching the first package.
	 */
	private boolean registerInstallReceiver(String packageName) {
		if (installReceiver != null) {
			try {
				AdSdk.getAppContext().unregisterReceiver(installReceiver);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		installReceiver = new PackageInstallReceiver(packageName, notificationHolder);

		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			// Package broadcasts carry a package: data URI, so without this scheme the filter
			// would match none of them.
			filter.addDataScheme("package");

			// Registered on the app context rather than the caller's context, so the receiver does
			// not depend on an Activity's lifetime.
			AdSdk.getAppContext().registerReceiver(installReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Outcome of openLanding: onOpenLanding after the web page finishes, onFallback when the bid
	 * has no landing page.
	 */
	public interface InstallCallback {
		void onOpenLanding();
		void onFallback();
	}

	/**
	 * Static, so every helper in the process draws from one sequence and each download gets a
	 * distinct installId.
	 */
	public static final AtomicInteger requestCodes = new AtomicInteger(100000);

	/**
	 * A package with no launch intent is silently ignored, and any exception is only printed.
	 */
	public static void launchApp(String packageName) {
		try {
			Intent launchIntent = AdSdk.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
			if (null != launchIntent) {
				AdSdk.getAppContext().startActivity(launchIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs when the notification is tapped. If the APK's package is already installed, it launches
	 * that package, cancels the notification and drops its callback registration. Otherwise it
	 * reopens the installer for the cached file, or shows a file-missing toast when the file is
	 * gone.
	 */
	public final class ClickHandler implements Handler.Callback {

		@Override
		public final boolean handleMessage(Message message) {
			// do/while(false) lets each failed check break straight to the final return.
			do {
				if (message == null || message.obj == null) break;
				if (!(message.obj instanceof Intent)) break;

				Intent intent = (Intent) message.obj;
				if (intent == null || !"com.galrato.c.CLICK".equals(intent.getAction())) break;

				try {
					String apkUrl = intent.getStringExtra("apkUrl");
					String apkPath = intent.getStringExtra("apkPath");
					String expectedPackage = intent.getStringExtra("packageName");

					Logger.debug("AIHDLER", "p1 = " + apkUrl + " , p2 = " + apkPath + " , p3 = " + expectedPackage);

					// Nothing happens when apkUrl is empty.
					if (!TextUtils.isEmpty(apkUrl)) {
						File apkFile = new File(apkPath);
						if (apkFile.exists()) {
							ApkParser apkParser = ApkParser.parse(apkFile);
							if (apkParser.isValid()) {
								/* 执行点击的时候做包校验和唤起操作 */
								try {
									String packageName = apkParser.getPackageName();
									if (AppInfo.isInstalled(AdSdk.getAppContext(), packageName)) {
										launchApp(packageName);
										NotificationHolder holder = notificationHolder;
										holder.notificationManager.cancel(holder.notifyId);
										// Unregistering only after a successful launch keeps later
										// taps working while the app is still not installed.
										STTReceiver.unregisterCallback("com.galrato.c.CLICK");
										return true;
									}
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
							// Reached when the parse is invalid, when the package is not
							// installed, or after NameNotFoundException.
							installApk(AdSdk.getAppContext(), apkFile);
						} else {
							Toast.makeText(AdSdk.getAppContext(), "文件丢失!", Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} while (false);
			// Always reports the message as handled, whichever branch ran.
			return true;
		}
	}
}
