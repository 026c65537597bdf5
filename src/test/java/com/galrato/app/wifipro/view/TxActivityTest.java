package com.galrato.app.wifipro.view;

import static com.galrato.app.wifipro.AppTestSupport.dataFile;
import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static com.galrato.app.wifipro.AppTestSupport.startServer;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.text;
import static com.galrato.app.wifipro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 提现页：从首页提现入口打开，金币、三档金额、申请、记录，及其分支（后台为替身服务） */
@RunWith(RobolectricTestRunner.class)
public class TxActivityTest {

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void withdrawalFromHomeAppliesRefreshesAndIsListed() throws Exception {
        TxActivity tx = openTx(20000);
        assertEquals("20000", text(tx, R.id.tx_coin_txt));
        assertEquals("2.00元", text(tx, R.id.tx_jine_txt));
        waitFor(() -> "0.30元".equals(text(tx, R.id.tx_num1)));
        assertEquals("1.00元", text(tx, R.id.tx_num2));
        assertEquals("5.00元", text(tx, R.id.tx_num3));
        assertEquals(View.VISIBLE, tx.findViewById(R.id.tx_wx_bg).getVisibility()); // 服务端 txType 0：微信
        assertEquals(View.GONE, tx.findViewById(R.id.tx_zfb_bg).getVisibility());

        tx.findViewById(R.id.tx_jine2_btn).performClick();
        tx.findViewById(R.id.fl_tx).performClick();
        waitFor(() -> "提现成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "10000".equals(text(tx, R.id.tx_coin_txt)));
        assertEquals("1.00元", text(tx, R.id.tx_jine_txt));
        waitFor(() -> "10000".equals(text(MainActivity.instance, R.id.main_info_coin_text)));
        // 金额档位刷新后回到第一档
        waitFor(() -> shadowOf(tx.findViewById(R.id.tx_jine1_btn).getBackground()).getCreatedFromResId() == R.drawable.cash_common_selected);

        tx.findViewById(R.id.tx_jine3_btn).performClick(); // 5 元，余额只有 1 元
        tx.findViewById(R.id.fl_tx).performClick();
        waitFor(() -> "金币不足，无法提现".equals(ShadowToast.getTextOfLatestToast()));

        tx.findViewById(R.id.tx_jl_btn).performClick();
        waitFor(() -> tx.findViewById(R.id.jl_view).getVisibility() == View.VISIBLE);
        assertEquals(1, tx.m_TxRecordAdapterInfo.size());
        assertEquals(10000, tx.m_TxRecordAdapterInfo.get(0).getAmount());
        assertEquals(0, tx.m_TxRecordAdapterInfo.get(0).getStatus());
    }

    @Test
    public void withoutAmountsNothingIsSent() throws Exception {
        startServer(dataFile(d -> d.getJSONObject("moneyOption").remove("moneyOptions")));
        TxActivity tx = openTx(20000);
        tx.findViewById(R.id.fl_tx).performClick(); // 没有可选金额：mChooseTxNum 为 0

        tx.findViewById(R.id.tx_jl_btn).performClick();
        waitFor(() -> tx.findViewById(R.id.jl_view).getVisibility() == View.VISIBLE);
        assertTrue(tx.m_TxRecordAdapterInfo.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(tx, R.id.tx_num1));
    }

    @Test
    public void wechatAuthorisationAnswerStartsWechatLogin() throws Exception {
        startServer(dataFile(d -> d.put("wxAuthRequired", true)));
        TxActivity tx = openTx(20000);
        waitFor(() -> "0.30元".equals(text(tx, R.id.tx_num1)));
        tx.findViewById(R.id.fl_tx).performClick();
        waitFor(() -> ShadowToast.showedToast("请先完成微信授权"));
        // WXLoginUtil 经微信 SDK 查询客户端：本机没有微信
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayPanelWhenTxTypeIsOne() throws Exception {
        startServer(dataFile(d -> d.getJSONObject("option").getJSONArray("switchList").getJSONObject(2).put("opvalue", 1)));
        TxActivity tx = openTx(0);
        assertEquals(View.GONE, tx.findViewById(R.id.tx_wx_bg).getVisibility());
        assertEquals(View.VISIBLE, tx.findViewById(R.id.tx_zfb_bg).getVisibility());
    }

    @Test
    public void restoredWithoutTheHomeScreenOpensWithdrawsAndListsRecords() throws Exception {
        MainActivity main = startHome();
        main.addCoin(20000, 2);
        waitFor(() -> main.m_CoinNum == 20000);
        MainActivity.instance = null; // 进程被回收后系统只重建提现页：首页还不在
        TxActivity tx = Robolectric.buildActivity(TxActivity.class).setup(new Bundle()).get();
        waitFor(() -> "0.30元".equals(text(tx, R.id.tx_num1)));

        tx.findViewById(R.id.fl_tx).performClick();
        waitFor(() -> "提现成功！".equals(ShadowToast.getTextOfLatestToast()));
        tx.findViewById(R.id.tx_jl_btn).performClick();
        waitFor(() -> tx.findViewById(R.id.jl_view).getVisibility() == View.VISIBLE);
        assertEquals(1, tx.m_TxRecordAdapterInfo.size());
    }

    /** 启动进首页，金币经首页加到 coins，点首页的提现入口 */
    private static TxActivity openTx(int coins) {
        MainActivity main = startHome();
        if (coins > 0) {
            main.addCoin(coins, 2);
            waitFor(() -> main.m_CoinNum == coins);
        }
        main.findViewById(R.id.main_info_tx_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TxActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TxActivity.class, intent).setup().get();
    }
}
