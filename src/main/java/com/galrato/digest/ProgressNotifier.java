/*
 * Moves cache progress callbacks from whatever thread raises them onto the main thread. Each
 * override wraps its arguments in a Message with a code from 1 to 6. The handler unpacks that
 * message, updates the optional NotificationView, then forwards the call to the wrapped listener.
 * Progress messages are sent only when the percentage changes.
 */
package com.galrato.digest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

public final class ProgressNotifier extends CacheCallback {
	private Handler handler;
	private CacheCallback listener;
	/**
	 * Starts at 0, so an onEvent with progress 0 before any other value is dropped.
	 */
	private int lastProgress;
	private NotificationView view;
	
	public ProgressNotifier(CacheCallback callback, NotificationView view) {
		// Bound to the main looper so view and listener calls run on the UI thread; returning
		// false lets the Handler's own handleMessage run as well.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public final boolean handleMessage(Message msg) {
				int what = msg.what;
				if (what == 1) {
					int arg1 = msg.arg1;
					int arg2 = msg.arg2;

					Object localObject = msg.obj;
					if (view != null) {
					   //最重要的进度条显示部分
						view.show(arg1);
					}
					long l = 0;
					if (localObject != null) {
						// total arrives boxed in obj, because a Message's arg fields hold only
						// ints.
						l = Long.valueOf(localObject.toString()).longValue();
					}
					listener.onEvent(arg1,arg2,l);
				} else if (what == 2) {
					if (view != null) {
						view.show(NotifyStatus.STARTED);
					}
					listener.onOpen();
				} else if (what == 3) {
					File file = (File) msg.obj;
					if (view != null) {
						view.show(NotifyStatus.COMPLETED);
					}
					listener.onFile(file);
				} else if (what == 4) {
					int code = msg.arg1;
					Object obj = msg.obj;
					if (view != null) {
						view.show(NotifyStatus.FAILED);
					}
					if (obj == null) {
						// A failure with no text still reaches the listener, with a placeholder
						// message.
						obj = "unknow exception";
					}
					listener.onEventText(code, obj.toString());
				} else if (what == 7) {
					String obj = (String) msg.obj;
					if (view != null) {
						if (!TextUtils.isEmpty(obj)) {
							view.showOpenInstaller(obj);
						}
					}
				} else if (what == 5) {
					listener.onClose();
				} else if (what == 6) {
					listener.onFlush();
				}
				return false;
			}
		});
		// Falling back to CacheCallback.EMPTY lets the handler call listener without null checks.
		if (callback == null) {
			callback = CacheCallback.EMPTY;
		}
		listener = callback;
		this.view = view;
	}

	@Override
	public final void onOpen() {
		Message localMessage = Message.obtain(handler, 2);
		handler.sendMessage(localMessage);
	}

	@Override
	public final void onEvent(int progress, long done, long total) {
		if (progress == lastProgress) {
			return;
		}
		// done is narrowed to int to fit arg2.
		Message localMessage = Message.obtain(handler, 1, progress, (int) done);
		localMessage.obj = total;
		handler.sendMessage(localMessage);
		lastProgress = progress;
	}

	@Override
	public final void onClose() {
		Message localMessage = Message.obtain(handler, 5);
		handler.sendMessage(localMessage);
	}

	@Override
	public final void onFlush() {
		Message localMessage = Message.obtain(handler, 6);
		handler.sendMessage(localMessage);
	}

	@Override
	public final void onFile(File file) {
		Message localMessage = Message.obtain(handler, 3, file);
		handler.sendMessage(localMessage);
	}

	@Override
	public final void onEventText(int code, String text) {
		Message localMessage = Message.obtain(handler, 4);
		localMessage.arg1 = code;
		localMessage.obj = text;
		handler.sendMessage(localMessage);
	}
}
