/*
 * Shows a coin balance and money text read from MainActivity.instance, lets the user pick one of
 * three server-configured amounts and submit it with TXRequest, and shows a history list on
 * demand. InitTxConfigHttp fills txNum1..txNum3 and resets the selection, clickTxJe copies one of
 * them into mChooseTxNum, and TiXian sends that value. After every submit, whether it succeeds or
 * fails, getCoinInfo and InitTxConfigHttp run again so the balance and the amounts are reloaded.
 * History replies rebuild m_TxRecordAdapterInfo, the same list the adapter was created with, and
 * reveal the m_jlBg panel.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.adapter.TxRecordAdapter;
import com.galrato.app.wifipro.adapter.TxRecordAdapterInfo;
import com.galrato.app.wifipro.request.GetCoinRequest;
import com.galrato.app.wifipro.request.TXRequest;
import com.galrato.app.wifipro.request.TxConfigRequest;
import com.galrato.app.wifipro.request.TxHistoryRequest;
import com.galrato.app.wifipro.request.listener.IGetCoinListener;
import com.galrato.app.wifipro.request.listener.TXConfigListener;
import com.galrato.app.wifipro.request.listener.TXHistoryListener;
import com.galrato.app.wifipro.request.listener.TXListener;
import com.galrato.app.wifipro.request.rsp.BaseResponse;
import com.galrato.app.wifipro.request.rsp.GetCoinResponse;
import com.galrato.app.wifipro.request.rsp.TxConfigResponse;
import com.galrato.app.wifipro.request.rsp.TxHistoryResponse;
import com.galrato.app.wifipro.request.rsp.TxHistoryRspInfo;
import com.galrato.app.wifipro.utils.CalcManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.wxapi.WXLoginUtil;

import java.util.ArrayList;
import java.util.List;

public class TxActivity extends AppCompatActivity {

    private TextView m_coinTxt, m_jinrTxt;
    private TextView m_txText1, m_txText2, m_txText3;
    private View m_txZfbBg, m_txWxBg;
    private View m_backBtn, m_jlBtn, m_bdBtn;
    private View m_jlBackBtn,m_bdBackBtn;
    private View m_jlBg, m_bdBg;
    private View m_jine1Btn, m_jine2Btn, m_jine3Btn, m_txBtn;
    private ImageView m_zfbBtn, m_wxBtn;
    private FrameLayout fl_tx;
    private TextView m_bendingTxt;
    private RecyclerView mGridTView;
    /**
     * Amount TiXian sends; it stays 0 until a config reply arrives, and 0 means nothing is
     * submitted.
     */
    private int mChooseTxNum = 0;
    /**
     * Amounts from the config reply for the three buttons; each stays 0 until the first successful
     * reply.
     */
    private int txNum1, txNum2, txNum3;

    public TxRecordAdapter m_TxRecordAdapter = null;
    /**
     * The adapter is built on this list instance, so refreshTxRecordData clears and refills it
     * rather than replacing it.
     */
    public List<TxRecordAdapterInfo> m_TxRecordAdapterInfo = new ArrayList<>();//提现记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx);

        m_coinTxt = findViewById(R.id.tx_coin_txt);
        m_jinrTxt = findViewById(R.id.tx_jine_txt);
        m_txText1 = findViewById(R.id.tx_num1);
        m_txText2 = findViewById(R.id.tx_num2);
        m_txText3 = findViewById(R.id.tx_num3);
        m_txZfbBg = findViewById(R.id.tx_zfb_bg);
        m_txWxBg = findViewById(R.id.tx_wx_bg);
        mGridTView = findViewById(R.id.txjl_list);

        // One column, so the grid behaves as a vertical list that matches the vertical divider.
        final GridLayoutManager gridManager = new GridLayoutManager(this, 1);
        mGridTView.setLayoutManager(gridManager);
        // 添加分割线
        mGridTView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //创建适配器对象
        m_TxRecordAdapter = new TxRecordAdapter(m_TxRecordAdapterInfo);
        //设置适配器
        mGridTView.setAdapter(m_TxRecordAdapter);

        m_backBtn = findViewById(R.id.tx_back_btn);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        m_jlBtn = findViewById(R.id.tx_jl_btn);
        m_jlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickJl();
            }
        });
        m_jlBackBtn = findViewById(R.id.jl_back_btn);
        m_jlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickJlBack();
            }
        });

        m_jlBg = findViewById(R.id.jl_view);
        m_bdBg = findViewById(R.id.bd_view);
        m_bdBtn = findViewById(R.id.tx_bd_btn);
        m_bdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBd();
            }
        });
        m_bdBackBtn = findViewById(R.id.bd_back_btn);
        m_bdBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBdBack();
            }
        });

        m_jine1Btn = findViewById(R.id.tx_jine1_btn);
        m_jine1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTxJe(0);
            }
        });
        m_jine2Btn = findViewById(R.id.tx_jine2_btn);
        m_jine2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTxJe(1);
            }
        });
        m_jine3Btn = findViewById(R.id.tx_jine3_btn);
        m_jine3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTxJe(2);
            }
        });
        m_zfbBtn = findViewById(R.id.tx_zfb_btn);
        m_zfbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTxQd(0);
            }
        });
        m_wxBtn = findViewById(R.id.tx_wx_btn);
        m_wxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTxQd(1);
            }
        });
        fl_tx = findViewById(R.id.fl_tx);
        fl_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiXian();
            }
        });

        // Highlights the wx image as the starting choice; clickTxQd changes only the two images.
        clickTxQd(1);
        InitSwitch();
        // The amounts arrive asynchronously; until then the three texts keep their layout values
        // and mChooseTxNum stays 0.
        InitTxConfigHttp();
        // Shows whatever coin count MainActivity already holds; getCoinInfo later refreshes it
        // from the server.
        RefreshView();

        UMManager.UMEventTime(this, "tx_time");

        if (MainActivity.instance != null)
            MainActivity.instance.init();
    }

    /**
     * Fetches the balance, writes the coin count and sign day into MainActivity.instance, then
     * redraws this screen and the home fragment's coin. If the main activity is gone, the reply is
     * dropped. Failures are ignored, so the old values stay on screen.
     */
    public void getCoinInfo() {
        GetCoinRequest m_GetCoinRequest = new GetCoinRequest(new IGetCoinListener() {
            @Override
            public void onSuccess(GetCoinResponse response) {
                Log.d("Wifi_Test", "onSuccess tx: " + response.getData().getCoin());
                if (MainActivity.instance == null)
                    return;
                MainActivity.instance.m_CoinNum = response.getData().getCoin();
                MainActivity.instance.mSignDay = response.getData().getSignday();
                RefreshView();
                MainActivity.instance.m_HomeFragment.refreshCoin();
            }

            @Override
            public void onFailed(int errorcode, String msg) {

            }
        });
        m_GetCoinRequest.send();
    }

    /**
     * ValueManager.mTxType 0 shows only the wx background, 1 shows only the zfb background, and 2
     * hides both. Any other value leaves the visibility set by the layout.
     */
    private void InitSwitch() {
        switch (ValueManager.mTxType) {
            case 0:
                m_txWxBg.setVisibility(View.VISIBLE);
                m_txZfbBg.setVisibility(View.GONE);
                break;
            case 1:
                m_txWxBg.setVisibility(View.GONE);
                m_txZfbBg.setVisibility(View.VISIBLE);
                break;
            case 2:
                m_txWxBg.setVisibility(View.GONE);
                m_txZfbBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each successful reply overwrites all three amounts and moves the selection back to the first
     * button. A failed reply changes nothing.
     */
    private void InitTxConfigHttp() {
        TxConfigRequest m_TxConfigRequest = new TxConfigRequest(new TXConfigListener() {
            @Override
            public void onSuccess(TxConfigResponse response) {
                if (response.getData().getMoneyOptions() != null) {
                    // getMoneyOptions must hold at least three entries, because indexes 0 to 2 are
                    // read without a size check.
                    txNum1 = response.getData().getMoneyOptions().get(0);
                    txNum2 = response.getData().getMoneyOptions().get(1);
                    txNum3 = response.getData().getMoneyOptions().get(2);
                    mChooseTxNum = txNum1;
                    txNumRefresh();
                }

            }

            @Override
            public void onFailed(int errorcode, String msg) {

            }
        });
        m_TxConfigRequest.send();
    }

    /**
     * Texts are formatted by CalcManager.calcMoney. The final clickTxJe(0) highlights the first
     * button and sets mChooseTxNum to txNum1 again.
     */
    private void txNumRefresh() {
        m_txText1.setText(CalcManager.calcMoney(txNum1));
        m_txText2.setText(CalcManager.calcMoney(txNum2));
        m_txText3.setText(CalcManager.calcMoney(txNum3));
        clickTxJe(0);
    }

    /**
     * Returns without updating while MainActivity.instance is null. Both values are read from that
     * shared instance, not from this activity.
     */
    public void RefreshView() {
        if (MainActivity.instance == null)
            return;
        m_coinTxt.setText(MainActivity.instance.m_CoinNum + "");
        m_jinrTxt.setText(MainActivity.instance.getMoneyStr());
    }

    private void clickJl() {
        txHttp();
    }

    /**
     * The panel is shown only after a successful reply; a failure shows the server message in a
     * toast and keeps the panel hidden. The arguments "1" and "10" are fixed.
     */
    private void txHttp() {
        TxHistoryRequest m_TxHistoryRequest = new TxHistoryRequest("1", "10", new TXHistoryListener() {
            @Override
            public void onSuccess(TxHistoryResponse response) {
                Log.d("TAG", "onSuccess  tx: " + response.getData().getList());
                m_jlBg.setVisibility(View.VISIBLE);

                refreshTxRecordData(response.getData().getList());
            }

            @Override
            public void onFailed(int errorcode, String msg) {
                Toast.makeText(TxActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        m_TxHistoryRequest.send();
    }

    //刷新提现记录列表
    private void refreshTxRecordData(List<TxHistoryRspInfo.ListDTO> list) {
        // The list passed in must be non-null; an empty list leaves the adapter showing no rows.
        m_TxRecordAdapterInfo.clear();
        for (int i = 0; i < list.size(); i++) {
            int amount = list.get(i).getAmount();
            TxRecordAdapterInfo info = new TxRecordAdapterInfo();
            info.setAmount(amount);
            info.setCreatetime(list.get(i).getCreatetime());
            info.setStatus(list.get(i).getStatus());

            m_TxRecordAdapterInfo.add(info);
            // Logs an analytics event for each record whose amount does not exceed the current
            // coin count. For example, with 500 coins, records of 300 and 800 log only the 300.
            if (MainActivity.instance != null && amount <= MainActivity.instance.m_CoinNum) {
                UMManager.UMEventNum(TxActivity.this, "tx_can_num", String.valueOf(amount));
            }
        }
        // Hands the adapter the same list it already holds, after the list has been rebuilt.
        m_TxRecordAdapter.setDataInfo(m_TxRecordAdapterInfo);
    }

    private void clickJlBack() {
        m_jlBg.setVisibility(View.GONE);
    }



    /**
     * Type 1 selects the second amount and type 2 the third; any other value, including 0, selects
     * the first. Only the chosen button gets the selected background.
     */
    private void clickTxJe(int type) {
        if (type == 1) {
            m_jine1Btn.setBackground(getDrawable(R.drawable.cash_common_notselected));
            m_jine2Btn.setBackground(getDrawable(R.drawable.cash_common_selected));
            m_jine3Btn.setBackground(getDrawable(R.drawable.cash_common_notselected));
            mChooseTxNum=txNum2;
        } else if (type == 2) {
            m_jine1Btn.setBackground(getDrawable(R.drawable.cash_common_notselected));
            m_jine2Btn.setBackground(getDrawable(R.drawable.cash_common_notselected));
            m_jine3Btn.setBackground(getDrawable(R.drawable.cash_common_selected));
            mChooseTxNum=txNum3;
        } else {
            m_jine1Btn.setBackground(getDrawable(R.drawable.cash_common_selected));
            m_jine2Btn.setBackground(getDrawable(R.drawable.cash_common_notselected));
            m_jine3Btn.setBackground(getDrawable(R.drawable.cash_common_notselected));
            mChooseTxNum=txNum1;
        }
    }

    private void clickTxQd(int type) {
        if (type == 1) {
            m_zfbBtn.setImageDrawable(getDrawable(R.drawable.cash_way_notselected));
            m_wxBtn.setImageDrawable(getDrawable(R.drawable.cash_way_selected));
        } else {
            m_zfbBtn.setImageDrawable(getDrawable(R.drawable.cash_way_selected));
            m_wxBtn.setImageDrawable(getDrawable(R.drawable.cash_way_notselected));
        }
    }

    private void clickBd() {
        m_bdBg.setVisibility(View.VISIBLE);
    }

    private void clickBdBack() {
        m_bdBg.setVisibility(View.GONE);
    }

    private void TiXian() {
        // Stops here before any config reply, or if the server sent 0 as the selected amount.
        if (mChooseTxNum == 0) {
            return;
        }
        final String amount = String.valueOf(mChooseTxNum);
        if (!TextUtils.isEmpty(amount)) {
            TXRequest m_TXRequest = new TXRequest(amount, new TXListener() {
                @Override
                public void onSuccess(BaseResponse response) {
                    Toast.makeText(TxActivity.this, "提现成功！", Toast.LENGTH_SHORT).show();
                    Log.d("Wifi_Test", "onSuccess 提现成功: ");
                    // Success reloads the balance and the amounts, which also moves the selection
                    // back to the first button.
                    getCoinInfo();
                    InitTxConfigHttp();
                    UMManager.UMEventNum(TxActivity.this, "tx_has_num", amount);
                }

                @Override
                public void onFailed(int errorcode, String msg) {
                    Toast.makeText(TxActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Error code 605 starts WXLoginUtil.WXLogin after showing the message. The
                    // balance and config are still refreshed afterwards, just as on success.
                    if (errorcode == 605) {
                        WXLoginUtil.WXLogin(TxActivity.this);
                    }
                    Log.d("Wifi_Test", "onFailed  " + msg);
                    getCoinInfo();
                    InitTxConfigHttp();
                }
            });
            m_TXRequest.send();
        }
    }
}
