package com.galrato.app.wifipro.wxapi;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.galrato.app.wifipro.request.manager.LaiMiManager;

/**
 * 微信授权登录（提现需绑定微信）
 */
public class WXLoginUtil {

    public static void WXLogin(Activity activity) {
        IWXAPI api = LaiMiManager.getInstance().getWXApi();
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wifipro_wx_login";
        api.sendReq(req);
    }
}
