/*
 * Base for ads that carries a download-confirm listener. The listener starts as the no-op EMPTY
 * listener, so subclasses can call it without null checks.
 */
package com.galrato.c.interfaces.common;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;

public abstract class STTBasicAd extends Recyclable {
	/**
	 * 设置下载确认监听器，传入 null 时保留原监听器
	 * @param sttDownloadConfirmListener 下载确认监听器
	 */
	public void setDownloadConfirmListener(STTDownloadConfirmListener sttDownloadConfirmListener) {
		// A null argument is ignored, so the only way back to no-op behaviour is to pass EMPTY
		// explicitly.
		if (sttDownloadConfirmListener != null) {
			this.sttDownloadConfirmListener = sttDownloadConfirmListener;
		}
	}

	protected STTDownloadConfirmListener sttDownloadConfirmListener = STTDownloadConfirmListener.EMPTY;


}
