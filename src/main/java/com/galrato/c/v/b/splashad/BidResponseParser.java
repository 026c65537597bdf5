/*
 * Turns the bid server's JSON reply into a BidResponse. parse reads status and, when that counts
 * as success, passes each bid entry through parseBid, which copies URL lists, landing and download
 * fields, image data and text into a BidItem. Missing scalar fields fall back to -1 or empty
 * strings, while a malformed array or object raises JSONException, which parse converts to status
 * -1.
 */
package com.galrato.c.v.b.splashad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidResponseParser {
	/**
	 * 解析服务器响应
	 * @param json 响应内容
	 * @return 解析结果
	 */
	public static final BidResponse parse(String json) {
		BidResponse adRes = new BidResponse();
		{
			try {
				JSONObject jo = new JSONObject(json);
				// A missing status becomes -1; isSuccess on that value decides whether bids are
				// read at all.
				adRes.status = jo.optInt("status", -1);
				if (adRes.isSuccess() && jo.has("bid")) {
					JSONArray ja = jo.getJSONArray("bid");
					int i = 0, count = ja.length();
					if (count > 0) {
						// One malformed entry throws out of the loop; bids already added stay in
						// the list, but status is set to -1.
						for (; i < count; i++) {
							final BidResponse.BidItem item = parseBid(ja.getJSONObject(i));
							adRes.bids.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				adRes.status = -1; // 解析失败不算成功
			}
		}
		return adRes;
	}

	private static BidResponse.BidItem parseBid(JSONObject jo) throws JSONException {
		BidResponse.BidItem bid = new BidResponse.BidItem();
		{
			// A missing adtype becomes 0, unlike landingPageType below, which defaults to -1.
			bid.adType = jo.optInt("adtype");

			if (jo.has("imps")) {
				JSONArray ja = jo.getJSONArray("imps");
				for (int i = 0; i < ja.length(); i++) {
					bid.impressionUrls.add(ja.getString(i));
				}
			}

			if (jo.has("clks")) {
				JSONArray ja = jo.getJSONArray("clks");
				for (int i = 0; i < ja.length(); i++) {
					bid.clickUrls.add(ja.getString(i));
				}
			}

			bid.landingPageType = jo.optInt("landingPageType", -1);
			bid.landingPage = jo.optString("landingPage", "");
			bid.downloadUrl = jo.optString("downloadUrl", "");
			bid.bundle = jo.optString("bundle", "");
			bid.deeplinkUrl = jo.optString("deeplinkUrl", "");
			// The JSON key here is lowercase landurl, unlike the camel-case keys above.
			bid.landUrl = jo.optString("landurl", "");

			if (jo.has("image")) {
				JSONObject jimg = jo.getJSONObject("image");
				bid.image.creativeId = jimg.optString("creativeid", "");
				if (jimg != null && jimg.has("imageDatas")) {
					JSONArray imgs = jimg.getJSONArray("imageDatas");
					for (int i = 0; i < imgs.length(); i++) {
						BidResponse.ImageData imgData = new BidResponse.ImageData();
						{
							final JSONObject jitem = imgs.getJSONObject(i);
							imgData.url = jitem.optString("url", "");
							// A missing w or h leaves -1.
							imgData.width = jitem.optInt("w", -1);
							imgData.height = jitem.optInt("h", -1);
							bid.image.images.add(imgData);
						}
					}
				}
			}

			if (jo.has("text")) {
				JSONObject txt = jo.getJSONObject("text");
				if (txt.has("title")) {
					bid.text.title = txt.optString("title", "");
				}

				if (txt.has("text")) {
					bid.text.text = txt.optString("text", "");
				}
			}
		}
		return bid;
	}
}
