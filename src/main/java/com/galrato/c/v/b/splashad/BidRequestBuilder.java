/*
 * Builds the JSON body of an ad request from the app context and the load parameters. buildRequest
 * adds a random request id plus the app, device and imp sections from three private helpers. Each
 * helper catches its own JSONException and returns whatever it had filled so far. The imp section
 * holds a single slot whose type is mapped from the ad type, and device data comes from Build,
 * DeviceUtils and the screen size held on AdSdk.
 */
package com.galrato.c.v.b.splashad;

import android.content.Context;
import android.os.Build;

import com.galrato.c.ad.AdSdk;
import com.galrato.c.core.common.AppInfo;
import com.galrato.c.core.common.DeviceUtils;
import com.galrato.sdk.load.request.model.AdLoadParams;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求数据构建
 */
public final class BidRequestBuilder {

	/**
	 * 请求体: "id", "app", "device", "imp"
	 */
	public static JSONObject buildRequest(Context context, AdLoadParams adLoadParams) {

		JSONObject req = new JSONObject();
		try {
			// A fresh UUID is made on each call, so two requests built from the same parameters
			// still carry different ids.
			req.put("id", UUID.randomUUID().toString());
			req.put("app", buildApp(context, adLoadParams));
			req.put("device", buildDevice(context));
			req.put("imp", buildImp(adLoadParams));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return req;
	}

	/**
	 *
	 * @return 广告位数组: "id", "slottype", "bidInfo"
	 */
	private static JSONArray buildImp(AdLoadParams adLoadParams) {
		JSONArray list = new JSONArray();
		{
			JSONObject imp = new JSONObject();
			{
				try {
					imp.put("id", adLoadParams.impId);
					/* 广告类型映射为广告位类型 */
					int slotType = 5;
					if (adLoadParams != null) {
						int adType = adLoadParams.adType;
						// Mapping: ad types 1, 2 and 3 keep their value, 4 keeps the starting 5,
						// and 5 or 7 become 4. Any other type, for example 6, becomes -1.
						if (adType == 1) {
							slotType = 1;
						} else if (adType == 2) {
							slotType = 2;
						} else if (adType == 3) {
							slotType = 3;
						} else if (adType != 4) {
							if (adType == 5 || adType == 7) {
								slotType = 4;
							} else {
								slotType = -1;
							}
						}
					} else {
						slotType = -1;
					}
					imp.put("slottype", slotType);

					/* 竞价信息 */
					{
						JSONObject bidInfo = new JSONObject();
						{
							bidInfo.put("bidfloor","");
							bidInfo.put("bidtype","");
						}
						imp.put("bidInfo", bidInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			list.put(imp);
		}
		return list;
	}

	/**
	 *   "id": app id
	 *   "bundle": 应用包名
	 *   "name": 应用名
	 */
	private static JSONObject buildApp(Context context, AdLoadParams adLoadParams) {
		JSONObject jo = new JSONObject();
		String appId = adLoadParams.appId;
		try {
			jo.put("id", appId);
			jo.put("name",AppInfo.getAppName(context));
			jo.put("bundle", context.getPackageName());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * 设备信息: "os", "osv", "ua", "ip", "devicetype", "make", "model", "w", "h", "did", "oaid"
	 */
	private static JSONObject buildDevice(Context context) {

		JSONObject jo = new JSONObject();
		try {

			jo.put("os", 4); // 设备进行广告请求的操作系统
			// osv is the API level with an "android " prefix, for example "android 30", not the
			// release name.
			jo.put("osv", "android "+ Build.VERSION.SDK_INT); // 设备操作系统版本
			jo.put("ua", DeviceUtils.getUserAgent()); // 用户浏览器Agent信息
			jo.put("ip", DeviceUtils.getIp(context)); // IP
			jo.put("devicetype", 1); // 移动设备类型

			/// //手机品牌
			jo.put("make", Build.MANUFACTURER);

			/// //手机型号
			jo.put("model", Build.MODEL);
			jo.put("w", AdSdk.screenWidth); // 设备显示区域宽度
			jo.put("h", AdSdk.screenHeight); // 设备显示区域高度
			// The device id lookup has its own catch for any Exception, so a failure there writes
			// an empty did and the remaining fields, such as oaid, are still added.
			try {
				jo.put("did", DeviceUtils.getDeviceId()); // 设备id
			} catch (Exception e) { // 取不到时传空
				e.printStackTrace();
				jo.put("did", "");
			}
			jo.put("oaid", DeviceUtils.getOaid(context)); ///< 移动设备标识符

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
