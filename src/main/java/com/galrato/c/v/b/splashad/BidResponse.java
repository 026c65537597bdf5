/*
 * Holds a parsed ad response: a status, a list of bids, the slot type and the AdResult it came
 * from. Each BidItem starts with non-null image and text holders and empty URL lists, and
 * isSuccess checks the status against 200.
 */
package com.galrato.c.v.b.splashad;

import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器响应数据
 */
public final class BidResponse {
	/**
	 * 状态(200表示请求成功)
	 */
	public int status = -1;
	/**
	 * 广告出价
	 */
	public final List<BidItem> bids = new ArrayList<>();

	/**
	 * 广告槽种类型
	 */
	public int slotType;

	/**
	 * 请求源
	 */
	public AdResult adRequest;

	/**
	 * The URL lists are final and start empty, so callers add to them rather than replace them.
	 */
	public static final class BidItem {
		public int adType; 	/// //广告类型
		public final List<String> clickUrls = new ArrayList<>(); // 点击上报地址
		public final List<String> impressionUrls = new ArrayList<>(); // 展示上报地址
		public int landingPageType; // 跳转类型
		public String landingPage; // 落地页地址
		public String downloadUrl; // 下载地址
		public String bundle; // 应用包名
		public String deeplinkUrl; 	///< deeplink链接
		public String landUrl; // landurl
		public ImageInfo image = new ImageInfo(); // 图片相关信息
		public AdText text = new AdText(); // 文本信息
	}

	/**
	 * 图片信息
	 */
	public static final class ImageInfo {
		public List<ImageData> images = new ArrayList<>(); // 图片地址及配套尺寸
		public String creativeId; ///<创意id
	}

	/**
	 * 文本信息
	 */
	public static final class AdText {
		public String title; // 标题
		public String text; // 正文
	}

	/**
	 * 单图信息
	 */
	public static final class ImageData {
		public String url; // 图片地址
		public int width; // 图片宽度
		public int height; // 图片高度
	}

	/**
	 * status starts at -1, so a response that was never filled in reads as not successful.
	 */
	public final boolean isSuccess() {
		return status == 200;
	}
}
