package com.galrato.app.wifipro.view;

import static android.os.Looper.getMainLooper;
import static com.galrato.app.wifipro.AppTestSupport.credit;
import static com.galrato.app.wifipro.AppTestSupport.dataFile;
import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static com.galrato.app.wifipro.AppTestSupport.startServer;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.token;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.DataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/** 首页的金币与弹窗：红包气泡、奖励弹窗与服务端余额、玩法说明、提现入口随开关 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void redPacketBubbleFillsWhileTheWifiLoopPlays() {
        MainActivity main = startHome();
        assertEquals(View.GONE, main.findViewById(R.id.main_home_hb_1).getVisibility());

        showWindow(main);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // 动画一圈 2 秒
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_hb_1).getVisibility());
        assertEquals("1现金豆", text(main, R.id.main_home_hb_num1));
        assertEquals("1", DataManager.getHashMapData(main, DataManager.HBNUM).get("hb1"));
    }

    @Test
    public void tappingABubbleShowsTheRewardCreditsItOnTheServerAndTheBalanceFollows() throws Exception {
        bubbles("hb1", "30");
        MainActivity main = startHome();
        credit(token(), 1000); // 服务端另有进账，屏上还不知道
        assertEquals("30现金豆", text(main, R.id.main_home_hb_num1));

        main.findViewById(R.id.main_home_hb_1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_hb_dialog).getVisibility());
        assertEquals("+30现金豆", text(main, R.id.main_hb_dialog_num));
        assertEquals(View.GONE, main.findViewById(R.id.main_home_hb_1).getVisibility());

        main.findViewById(R.id.main_hb_dialog_get).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_hb_dialog).getVisibility());
        TextView coin = main.findViewById(R.id.main_info_coin_text);
        waitFor(() -> "1030".equals(coin.getText().toString()));
    }

    @Test
    public void doublingPlaysTheRewardVideoThenCreditsTwice() throws Exception {
        bubbles("hb1", "30");
        MainActivity main = startHome();
        main.findViewById(R.id.main_home_hb_1).performClick();
        main.findViewById(R.id.main_hb_dialog_double).performClick();

        waitFor(() -> main.findViewById(R.id.main_hb_end).getVisibility() == View.VISIBLE);
        assertEquals("+60现金豆", text(main, R.id.main_hb_end_num));
        assertEquals(View.GONE, main.findViewById(R.id.main_hb_dialog).getVisibility());
        TextView coin = main.findViewById(R.id.main_info_coin_text);
        waitFor(() -> "60".equals(coin.getText().toString()));
        main.findViewById(R.id.main_hb_end_ok).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_hb_end).getVisibility());
    }

    @Test
    public void howToDialogOpensAndCloses() {
        MainActivity main = startHome();
        main.findViewById(R.id.home_howbtn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_how_dialog).getVisibility());
        main.findViewById(R.id.main_how_close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_how_dialog).getVisibility());
    }

    @Test
    public void withTxOffTheWithdrawEntryIsHidden() throws Exception {
        startServer(dataWithSwitch("tx", 0));
        MainActivity main = startHome();
        assertEquals(View.GONE, main.findViewById(R.id.main_info_tx_text).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_info_tx_bgimg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_howbtn).getVisibility());
    }

    @Test
    public void withAllOffNoHowToNoWithdrawAndNoBubbleGrows() throws Exception {
        startServer(dataWithSwitch("all", 0));
        MainActivity main = startHome();
        assertEquals(View.GONE, main.findViewById(R.id.home_howbtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_info_tx_text).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_info_tx_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wifi_loop_cartoon).getVisibility());

        showWindow(main);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, main.findViewById(R.id.main_home_hb_1).getVisibility());
    }

    /** 之前攒下的红包 */
    private void bubbles(String key, String coins) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, coins);
        DataManager.putHashMapData(app, DataManager.HBNUM, map);
    }

    /** 后台数据文件的开关 opkey 改为 value */
    private static String dataWithSwitch(String opkey, int value) throws Exception {
        return dataFile(data -> {
            for (Object o : data.getJSONObject("option").getJSONArray("switchList")) {
                if (opkey.equals(((JSONObject) o).getString("opkey"))) {
                    ((JSONObject) o).put("opvalue", value);
                }
            }
        });
    }

    /** Robolectric 不把应用窗口报为可见，Lottie 的 drawable 因此不动：像窗口显示时那样把它设为可见 */
    private static void showWindow(Activity activity) {
        ((LottieAnimationView) activity.findViewById(R.id.wifi_loop_cartoon)).getDrawable().setVisible(true, false);
        shadowOf(getMainLooper()).idle();
    }
}
