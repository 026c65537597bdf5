package com.galrato.app.wifipro.view;

import static com.galrato.app.wifipro.AppTestSupport.credit;
import static com.galrato.app.wifipro.AppTestSupport.open;
import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static com.galrato.app.wifipro.AppTestSupport.title;
import static com.galrato.app.wifipro.AppTestSupport.title;
import static com.galrato.app.wifipro.AppTestSupport.title;
import static com.galrato.app.wifipro.AppTestSupport.title;
import static com.galrato.app.wifipro.AppTestSupport.title;
import static com.galrato.app.wifipro.AppTestSupport.token;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** H5 页面：页面调用原生桥对象，原生把结果用 evaluateJavascript 送回页面（X5WebView 这里不跑脚本） */
@RunWith(RobolectricTestRunner.class)
public class H5BridgesTest {
    private static final String ROULETTE = "javascript:GameManager.getInstance().m_RouletteView.";
    private static final String LOTTERY = "javascript:GameManager.getInstance().m_LotteryView.";

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void rouletteRewardsReachThePageAndTheServerBalance() throws Exception {
        MainActivity main = startHome();
        credit(token(), 500);
        WebHbSpinActivity spin = open(main, R.id.main_spin_btn, WebHbSpinActivity.class);
        WebHbSpinActivity.AndroidtoJs roulette = (WebHbSpinActivity.AndroidtoJs) web(spin).getJavascriptInterface("Roulette");
        LinearLayout ad = spin.findViewById(R.id.ad_spin);

        roulette.sendReward("1"); // 金币：ValueManager.CalcSpinCoin，记到服务端
        JSONObject coins = reward(spin);
        int gold = coins.getIntValue("gold");
        assertEquals(0, coins.getIntValue("type"));
        assertTrue(gold >= 19 && gold <= 33); // 第一档：20~30 或 30~35，减连续次数 1
        waitFor(() -> main.m_CoinNum == 500 + gold); // 余额以服务端为准
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals("广告 gdt_table_coin-1", title(ad));
        roulette.closeReward("");
        assertEquals(ROULETTE + "closeReward()", web(spin).getLastEvaluatedJavascript());

        roulette.sendReward("2"); // 看激励视频翻倍：再记一份
        waitFor(() -> main.m_CoinNum == 500 + 2 * gold);
        JSONObject doubled = reward(spin);
        assertEquals(1, doubled.getIntValue("type"));
        assertEquals(2 * gold, doubled.getIntValue("gold"));
        assertEquals(1, DataManager.getTrackTimesVal(spin)); // 热云：播放视频计数

        roulette.sendReward("3"); // 宝箱视频：CalcSpinBoxValue
        waitFor(() -> main.m_CoinNum == 600 + 2 * gold);
        JSONObject box = reward(spin);
        assertEquals(2, box.getIntValue("type"));
        assertEquals(100, box.getIntValue("gold"));
        assertEquals(String.valueOf(main.m_CoinNum), ((TextView) main.findViewById(R.id.main_info_coin_text)).getText().toString());

        roulette.Close("");
        assertTrue(spin.isFinishing());
    }

    @Test
    public void rouletteGiftShowsItsNativeAdAndClosingItTellsThePage() {
        WebHbSpinActivity spin = open(startHome(), R.id.main_spin_btn, WebHbSpinActivity.class);
        WebHbSpinActivity.AndroidtoJs roulette = (WebHbSpinActivity.AndroidtoJs) web(spin).getJavascriptInterface("Roulette");
        LinearLayout ad = spin.findViewById(R.id.ad_spin);

        roulette.sendReward("0");
        assertEquals(View.VISIBLE, spin.findViewById(R.id.spin_giftbg).getVisibility()); // 礼物动画
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals(View.GONE, spin.findViewById(R.id.spin_giftbg).getVisibility());
        assertTrue(ad.isShown());
        assertEquals("广告 gdt_table_gift-1", title(ad));

        assertNull(web(spin).getLastEvaluatedJavascript());
        ad.findViewById(R.id.iv_close_ad).performClick(); // 关掉礼物广告，页面收起奖励
        assertEquals(ROULETTE + "closeReward()", web(spin).getLastEvaluatedJavascript());
    }

    @Test
    public void lotterySendsServerTimeThenCompletesAfterTheRewardVideo() {
        WebHbPhoneActivity phone = open(startHome(), R.id.home_phone_btn, WebHbPhoneActivity.class);
        WebHbPhoneActivity.AndroidtoJs lottery = (WebHbPhoneActivity.AndroidtoJs) web(phone).getJavascriptInterface("Lottery");

        long before = System.currentTimeMillis();
        lottery.InitLottery("");
        waitFor(() -> String.valueOf(web(phone).getLastEvaluatedJavascript()).startsWith(LOTTERY + "showView("));
        String script = web(phone).getLastEvaluatedJavascript();
        long time = Long.parseLong(script.substring((LOTTERY + "showView(").length(), script.length() - 1));
        assertTrue(time >= before && time <= System.currentTimeMillis()); // /app/systime

        lottery.StartLottery("3");
        waitFor(() -> (LOTTERY + "completeLottery(3)").equals(web(phone).getLastEvaluatedJavascript()));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick(); // 点了激励视频
        assertTrue(DataManager.getTrackBooleanVal(phone, "trackFirstClick")); // 热云：首次点击视频

        phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(phone.isFinishing()); // 再按一次退出
        phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void signAndGuessLoadTheirAssetPagesAndSignCloses() {
        MainActivity main = startHome();
        WebHbLoginActivity sign = open(main, R.id.main_sign_btn, WebHbLoginActivity.class);
        assertEquals("file:///android_asset/Sign/web-mobile/index.html", url(sign));
        ((WebHbLoginActivity.AndroidtoJs) web(sign).getJavascriptInterface("Sign")).Close("");
        assertTrue(sign.isFinishing());

        WebHbGameActivity guess = open(main, R.id.main_game_btn, WebHbGameActivity.class);
        assertEquals("file:///android_asset/Guess/web-mobile/index.html", url(guess));
    }

    /** 送给页面的 receiveReward({...}) 里的 JSON */
    private static JSONObject reward(Activity activity) {
        waitFor(() -> String.valueOf(web(activity).getLastEvaluatedJavascript()).startsWith(ROULETTE + "receiveReward("));
        String script = web(activity).getLastEvaluatedJavascript();
        return JSON.parseObject(script.substring((ROULETTE + "receiveReward(").length(), script.length() - 1));
    }

    private static ShadowWebView web(Activity activity) {
        X5WebView x5 = activity.findViewById(R.id.full_web_webview);
        return shadowOf((WebView) x5.getView());
    }

    private static String url(Activity activity) {
        return ((X5WebView) activity.findViewById(R.id.full_web_webview)).getUrl();
    }
}
