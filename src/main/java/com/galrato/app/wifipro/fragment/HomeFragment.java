package com.galrato.app.wifipro.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.adapter.WifinodeAdapter;
import com.galrato.app.wifipro.request.GetCoinRequest;
import com.galrato.app.wifipro.request.listener.IGetCoinListener;
import com.galrato.app.wifipro.request.rsp.GetCoinResponse;
import com.galrato.app.wifipro.utils.AccessPoint;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.view.CpuActivity;
import com.galrato.app.wifipro.view.MainActivity;
import com.galrato.app.wifipro.view.SpeedActivity;
import com.galrato.app.wifipro.view.TxActivity;
import com.galrato.app.wifipro.view.WebHbPhoneActivity;
import com.galrato.app.wifipro.view.WebSpeedActivity;
import com.galrato.app.wifipro.view.WifiActivity;
import com.galrato.app.wifipro.view.WifiInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment {

    private RecyclerView mGridTView;

    private  View m_wifiListMaskView;
    private  View m_wifiBtn;
    private  View m_phoneBtn;
    private  View m_boostBtn;
    private  View m_cpuBtn;
    private  View m_webTestBtn;

    private  View m_wifiConBg;
    private  View m_noNetBg;
    private  View m_wifiListConBg;
    private  View m_wifiListNoneBg;
    private  View m_wifiListUnBg;
    private  View m_wifiUnBg;
    private  View m_wifiConnetBg;

    private  View m_wifiListConC1Bg;
    private  View m_wifiListConC2Bg;

    private  View m_wifiListNoneC1Bg;
    private  View m_wifiListNoneC2Bg;

    private LottieAnimationView m_wifiConnetAni1;
    private LottieAnimationView m_wifiConnetAni2;
    private LottieAnimationView m_wifiConnetAni3;

    private ImageView m_wifiConnetCTip1;
    private ImageView m_wifiConnetCTip2;
    private ImageView m_wifiConnetCTip3;

    private ImageView m_wifiConnetNoTip;
    private TextView m_wifiConnetTipName;
    private LottieAnimationView m_wifiConnetTipCartoon;

    private  ImageView m_wifiConTp;
    private  TextView m_wifiConTpTxt;

    private View m_wifiEditPasswordBg;
    private ImageView m_wifiEditPasswordCloseBtn;
    private ImageView m_wifiEditPasswordSureBtn;

    private ImageView m_wifiOpenSwitchBtn;
    private ImageView m_wifiEditPasswordEyeBtn;

    private EditText m_wifiEditPasswordEditInput;
    private TextView m_wifiEditPasswordName;

    private  LottieAnimationView m_wifiLoopCartoon;
    private  LottieAnimationView m_wifiLoopCartoonSwitch;
    private  ImageView m_wifiOpenBtn;

    private  View m_wifiTpBg;
    private  ImageView m_homeWifiClose;
    private  ImageView m_homeWifiIcon;
    private  TextView m_homeWifiName;

    private  View m_homeWifiSafe;
    private  View m_homeWifiUnlock;
    private  View m_homeWifiDetails;

    private  View m_wifiUnlockBg;
    private  ImageView m_wifiUnlockBgBtn;
    private  TextView m_wifiUnlockCancelBtn;

    private  View m_wifiUnlockFailBg;
    private  TextView m_wifiUnlockFailName;
    private  ImageView m_wifiUnlockFailok;

    private  View m_howBtn;

    private ImageView m_txBgImg;
    private TextView m_txText;
    private View m_txBtn;

    private ImageView m_coineffimg;
    private AnimationDrawable m_coineff;

    private TextView m_infoNetworkDelay;
    private TextView m_infoOptimizeDelay;
    private TextView m_infoStable;
    private TextView m_infoHomeCoin;

    public List<AccessPoint> m_WifinodeAdapterInfo = new ArrayList<>();
    public WifinodeAdapter m_WifinodeAdapter = null;
    private int m_wifiListHeight = 0;
    public int m_wifiUiState = 0;
    private int m_netUiState = -1;
    private boolean m_wifiEditEyeStatu = true;// true: 密码隐藏（输入框初始即隐藏）
    public HashMap<String, String> m_HbHashMap = new HashMap<String,String>();
    private int mHbType = 1;
    private boolean isInit = false;

    private ImageView m_hb_icon1;
    private ImageView m_hb_icon2;
    private ImageView m_hb_icon3;
    private ImageView m_hb_icon4;

    private TextView m_hb_num1;
    private TextView m_hb_num2;
    private TextView m_hb_num3;
    private TextView m_hb_num4;

    public AccessPoint m_accessPoint;
    public boolean m_isOpen = false;
    private boolean ConnetAniSComplect = false;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
        MainActivity.instance.m_HomeFragment = this;

        mGridTView = getViewById(R.id.home_wifi_list);

        m_wifiListMaskView = getViewById(R.id.home_wifi_listmask);

        m_wifiOpenBtn = getViewById(R.id.home_wifi_more_btn);

        m_wifiConBg = getViewById(R.id.main_connectedbg);
        m_noNetBg = getViewById(R.id.main_nonebg);
        m_wifiUnBg = getViewById(R.id.main_wifi_not);

        m_wifiListConBg = getViewById(R.id.main_wifi_list);
        m_wifiListUnBg = getViewById(R.id.main_wifi_not);
        m_wifiListNoneBg = getViewById(R.id.main_wifi_none);

        m_wifiListNoneC1Bg = getViewById(R.id.main_wifi_none_c1);
        m_wifiListNoneC2Bg = getViewById(R.id.main_wifi_none_c2);

        m_wifiListConC1Bg = getViewById(R.id.main_wifi_list_c1);
        m_wifiListConC2Bg = getViewById(R.id.main_wifi_list_c2);

        m_wifiConnetBg =getViewById(R.id.main_wifi_connet);

        m_wifiConnetNoTip = getViewById(R.id.connet_no_tip);
        m_wifiConnetTipName = getViewById(R.id.main_wifi_connet_name);
        m_wifiConnetTipCartoon = getViewById(R.id.connet_tip);

        m_wifiConnetAni1 = getViewById(R.id.connet_ani1);
        m_wifiConnetAni2 = getViewById(R.id.connet_ani2);
        m_wifiConnetAni3 = getViewById(R.id.connet_ani3);

        m_wifiConnetCTip1 = getViewById(R.id.connet_yes1);
        m_wifiConnetCTip2 = getViewById(R.id.connet_yes2);
        m_wifiConnetCTip3 = getViewById(R.id.connet_yes3);

        m_wifiConTp = getViewById(R.id.home_wifi_con_tp);
        m_wifiConTpTxt = getViewById(R.id.home_wifi_con_txt);

        m_wifiEditPasswordBg = getViewById(R.id.edit_wifi_password);
        m_wifiEditPasswordCloseBtn = getViewById(R.id.edit_wifi_password_close);
        m_wifiEditPasswordSureBtn = getViewById(R.id.edit_wifi_password_sure);

        m_wifiEditPasswordEditInput = getViewById(R.id.edit_wifi_password_edit);
        m_wifiEditPasswordEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        m_wifiEditPasswordName = getViewById(R.id.edit_wifi_password_name);
        m_wifiEditPasswordEyeBtn = getViewById(R.id.edit_wifi_password_eye);

        m_wifiOpenSwitchBtn = getViewById(R.id.main_wifi_not_open_btn);

        m_wifiUnlockBg = getViewById(R.id.wifi_unlock_bg);
        m_wifiUnlockBgBtn = getViewById(R.id.wifi_unlock_background_btn);
        m_wifiUnlockBgBtn.setOnClickListener(view -> m_wifiUnlockBg.setVisibility(View.GONE));
        m_wifiUnlockCancelBtn = getViewById(R.id.wifi_unlock_cancel_btn);
        m_wifiUnlockCancelBtn.setOnClickListener(view -> {
            m_wifiUnlockBg.setVisibility(View.GONE);
            HomeWifiUnlockFailCancel();
        });

        m_wifiUnlockFailBg = getViewById(R.id.wifi_unlock_fail);
        m_wifiUnlockFailName = getViewById(R.id.wifi_unlock_fail_name);
        m_wifiUnlockFailok = getViewById(R.id.wifi_unlock_fail_ok);
        m_wifiUnlockFailok.setOnClickListener(view -> m_wifiUnlockFailBg.setVisibility(View.GONE));

        m_wifiListHeight = ((FrameLayout) getViewById(R.id.main_wifi_list)).getLayoutParams().height;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mGridTView.setLayoutManager(gridLayoutManager);
        mGridTView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        m_infoNetworkDelay = getViewById(R.id.main_info_network_delay);
        m_infoOptimizeDelay = getViewById(R.id.main_info_optimize_delay);
        m_infoStable = getViewById(R.id.main_info_stable);
        m_infoHomeCoin = getViewById(R.id.main_info_coin_text);
        m_txBgImg = getViewById(R.id.main_info_tx_bgimg);
        m_txText = getViewById(R.id.main_info_tx_text);
        m_txBtn = getViewById(R.id.main_info_tx_btn);

        m_howBtn = getViewById(R.id.home_howbtn);

        if (ValueManager.mSwitch){
            m_howBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.instance.showHowDialog();
                }
            });
            if(ValueManager.mTxSwitch == 0){
                m_txBgImg.setVisibility(View.GONE);
                m_txText.setVisibility(View.GONE);
            }else {
                m_txBgImg.setVisibility(View.VISIBLE);
                m_txText.setVisibility(View.VISIBLE);
                m_txBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), TxActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }else {
            // 隐藏按钮 隐藏提现按钮
            m_txBgImg.setVisibility(View.GONE);
            m_txText.setVisibility(View.GONE);
            m_howBtn.setVisibility(View.GONE);
            m_txBtn.setVisibility(View.GONE);
        }


        m_wifiBtn = getViewById(R.id.home_wifi_btn);
        m_wifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWifi();
            }
        });

        m_phoneBtn = getViewById(R.id.home_phone_btn);
        m_phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPhone();
            }
        });

        m_boostBtn = getViewById(R.id.home_boost_btn);
        m_boostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBoost();
            }
        });

        m_cpuBtn = getViewById(R.id.home_cpu_btn);
        m_cpuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCpu();
            }
        });

        m_webTestBtn = getViewById(R.id.home_test_btn);
        m_webTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTest();
            }
        });

        m_wifiTpBg = getViewById(R.id.home_wifi_tpbg);
        m_wifiTpBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        m_homeWifiClose = getViewById(R.id.home_wifi_close);
        m_homeWifiClose.setOnClickListener(view -> m_wifiTpBg.setVisibility(View.GONE));
        m_homeWifiIcon = getViewById(R.id.home_wifi_icon);
        m_homeWifiName = getViewById(R.id.home_wifi_name);

        m_homeWifiSafe = getViewById(R.id.home_wifi_safe);
        m_homeWifiSafe.setOnClickListener(view -> HomeWifiSafeConnect());


        m_homeWifiUnlock = getViewById(R.id.home_wifi_unlock);
        m_homeWifiUnlock.setOnClickListener(view -> HomeWifiUnlockConnect());

        m_homeWifiDetails = getViewById(R.id.home_wifi_details);
        m_homeWifiDetails.setOnClickListener(view -> HomeWifiDetailConnect());

        getViewById(R.id.wifi_none_findbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.instance.updateAccessPoints();
                MainActivity.instance.getNetworkState();
                startFindWifi();
            }
        });

        getViewById(R.id.home_wifi_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m_isOpen){
                    closeWifiList();
                }else{
                    openWifiList();
                }
            }
        });

        getViewById(R.id.home_wifi_reflushbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.instance.updateAccessPoints();
                MainActivity.instance.getNetworkState();
                closeWifiList();
                clickReflushWifi();
            }
        });

        m_wifiLoopCartoon = getViewById(R.id.wifi_loop_cartoon);
        m_wifiLoopCartoonSwitch = getViewById(R.id.wifi_loop_cartoonSwitch);

        m_coineffimg = getViewById(R.id.coineff);
        m_coineff = (AnimationDrawable) m_coineffimg.getBackground();

        m_wifiEditPasswordCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWifiInputEditword();
            }
        });

        m_wifiEditPasswordSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });

        m_wifiEditPasswordEyeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_wifiEditEyeStatu  = !m_wifiEditEyeStatu;
                if(m_wifiEditEyeStatu){
                    m_wifiEditPasswordEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    m_wifiEditPasswordEyeBtn.setImageDrawable(getActivity().getDrawable(R.drawable.main_wifi_detail_safety_eyeoff));
                }else{
                    m_wifiEditPasswordEditInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    m_wifiEditPasswordEyeBtn.setImageDrawable(getActivity().getDrawable(R.drawable.main_wifi_detail_safety_eyeon));
                }
            }
        });

        m_wifiOpenSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.instance.OpenWifiSwitch();
            }
        });

        if(ValueManager.mSwitch){
            showCartoon();
            m_wifiLoopCartoon.setVisibility(View.VISIBLE);
            m_wifiLoopCartoonSwitch.setVisibility(View.GONE);
            m_phoneBtn.setVisibility(View.VISIBLE);
        }else{
            m_wifiLoopCartoon.setVisibility(View.GONE);
            m_wifiLoopCartoonSwitch.setVisibility(View.VISIBLE);
            m_wifiLoopCartoonSwitch.playAnimation();
            m_phoneBtn.setVisibility(View.GONE);
        }
        MainActivity.instance.CheckPermiss();
        initFourHb();
        refreshInfo();
        getCoinInfo();
        UMManager.UMLianjie(getActivity());
        MainActivity.instance.getNetworkState();
    }

    public void  getCoinInfo(){
        new GetCoinRequest(new IGetCoinListener() {
            @Override
            public void onSuccess(GetCoinResponse response) {
                MainActivity.instance.m_CoinNum = response.getData().getCoin();
                MainActivity.instance.mSignDay = response.getData().getSignday();
                Log.d(TAG, " getCoinInfo onSuccess: "+MainActivity.instance.m_CoinNum);
                refreshCoin();
            }

            @Override
            public void onFailed(int code, String errMsg) {
                Log.d(TAG, "onFailed: "+errMsg);
            }
        }).send();
    }

    private void initFourHb(){
        m_hb_icon1 = getViewById(R.id.main_home_hb_1);
        m_hb_icon2 = getViewById(R.id.main_home_hb_2);
        m_hb_icon3 = getViewById(R.id.main_home_hb_3);
        m_hb_icon4 = getViewById(R.id.main_home_hb_4);

        m_hb_icon1.setOnClickListener(view -> hbCoinClick(1));
        m_hb_icon2.setOnClickListener(view -> hbCoinClick(2));
        m_hb_icon3.setOnClickListener(view -> hbCoinClick(3));
        m_hb_icon4.setOnClickListener(view -> hbCoinClick(4));

        m_hb_num1 = getViewById(R.id.main_home_hb_num1);
        m_hb_num2 = getViewById(R.id.main_home_hb_num2);
        m_hb_num3 = getViewById(R.id.main_home_hb_num3);
        m_hb_num4 = getViewById(R.id.main_home_hb_num4);

        m_HbHashMap = DataManager.getHashMapData(getActivity(),DataManager.HBNUM);

        hbCoinView();
        mHbType = getHbCoinType();
    }

    private void hbCoinClick(int index){
        String HbKey = "hb"+index;

        int CoinNum = getHbCoin(HbKey);
        if(CoinNum>0){
            MainActivity.instance.showRewardDialog(CoinNum, 2,null);
            m_HbHashMap.remove(HbKey);
            DataManager.putHashMapData(getActivity(),DataManager.HBNUM,m_HbHashMap);
            if(mHbType == 0){
                mHbType = getHbCoinType();
            }
        }
        hbCoinView();

    }

    private void hbCoinView(){
        int hb1Count = getHbCoin("hb1");
        if(hb1Count>0){
            m_hb_icon1.setVisibility(View.VISIBLE);
            m_hb_num1.setText(""+hb1Count+"现金豆");
            m_hb_num1.setVisibility(View.VISIBLE);
        }else{
            m_hb_icon1.setVisibility(View.GONE);
            m_hb_num1.setVisibility(View.GONE);
        }

        int hb2Count = getHbCoin("hb2");
        if(hb2Count>0){
            m_hb_icon2.setVisibility(View.VISIBLE);
            m_hb_num2.setText(""+hb2Count+"现金豆");
            m_hb_num2.setVisibility(View.VISIBLE);
        }else{
            m_hb_icon2.setVisibility(View.GONE);
            m_hb_num2.setVisibility(View.GONE);
        }

        int hb3Count = getHbCoin("hb3");
        if(hb3Count>0){
            m_hb_icon3.setVisibility(View.VISIBLE);
            m_hb_num3.setText(""+hb3Count+"现金豆");
            m_hb_num3.setVisibility(View.VISIBLE);
        }else{
            m_hb_icon3.setVisibility(View.GONE);
            m_hb_num3.setVisibility(View.GONE);
        }

        int hb4Count = getHbCoin("hb4");
        if(hb4Count>0){
            m_hb_icon4.setVisibility(View.VISIBLE);
            m_hb_num4.setText(""+hb4Count+"现金豆");
            m_hb_num4.setVisibility(View.VISIBLE);
        }else{
            m_hb_icon4.setVisibility(View.GONE);
            m_hb_num4.setVisibility(View.GONE);
        }
    }

    private int getHbCoinType(){
        //获取一个100 没到100的hb
        // 1 2 3 4 连接一次 加1 当大于等于100 切换下一个
        // 0 是4个都到100上限了，不再增加了

        int hb1 = getHbCoin("hb1");
        if(hb1 < 100){
            return 1;
        }
        int hb2 = getHbCoin("hb2");
        if(hb2 < 100){
            return 2;
        }
        int hb3 = getHbCoin("hb3");
        if(hb3 < 100){
            return 3;
        }
        int hb4 = getHbCoin("hb4");
        if(hb4< 100){
            return 4;
        }
        return 0;
    }

    private int getHbCoin(String HbKey){
        if(!m_HbHashMap.containsKey(HbKey)){
            m_HbHashMap.put(HbKey,"0");
        }
        return Integer.parseInt(m_HbHashMap.get(HbKey));
    }

    private void addHbCoin(){
        if(mHbType == 0){
            return;
        }
        String HbKey = "hb1";
        if(mHbType == 1){
            HbKey = "hb1";
        }else if (mHbType == 2){
            HbKey = "hb2";
        }else if (mHbType == 3){
            HbKey = "hb3";
        }else if (mHbType == 4){
            HbKey = "hb4";
        }

        int coinNum = getHbCoin(HbKey);
        coinNum = coinNum + 1;
        if(coinNum>=100){
            coinNum = 100;
        }

        m_HbHashMap.remove(HbKey);
        m_HbHashMap.put(HbKey,""+coinNum);
        if(coinNum>=100){
            mHbType = getHbCoinType();
        }
        DataManager.putHashMapData(getActivity(),DataManager.HBNUM,m_HbHashMap);

        hbCoinView();

    }

    public void refreshInfo(){

        int networkDelay = new Random().nextInt(141)+60;
        m_infoNetworkDelay.setText(networkDelay + "MS");


        int optimizeDelay = new Random().nextInt(11)+20;
        m_infoOptimizeDelay.setText(optimizeDelay + "%");

        int stable = new Random().nextInt(11)+30;
        m_infoStable.setText(stable + "%");

        refreshCoin();
    }

    public void refreshCoin(){
        m_infoHomeCoin.setText("" + MainActivity.instance.m_CoinNum);
    }

    //初始化adapter
    public void initWifinodeAdapter(List<AccessPoint> dataInfo) {
        m_WifinodeAdapterInfo = dataInfo;
        if(m_WifinodeAdapter != null){
            m_WifinodeAdapter.setDataInfo(dataInfo);
        }
        if(isInit){
            return;
        }
        isInit = true;

        m_WifinodeAdapter = new WifinodeAdapter(dataInfo);
        m_WifinodeAdapter.setDataInfo(dataInfo);

        m_WifinodeAdapter.setItemClickListener(MainActivity.instance::showDialog);

        m_WifinodeAdapter.setItemInfoClickListener(this::showHomeWifiInfo);

        m_WifinodeAdapter.addChildClickViewIds(R.id.proxy_app_list_slt);
        if (mGridTView != null) {
            mGridTView.setAdapter(m_WifinodeAdapter);
        }
    }

    private void SetSpeed(float speed){
        if(m_wifiLoopCartoon!=null){
            m_wifiLoopCartoon.setSpeed(2.11f / speed);
        }
    }

    private void showCartoon(){
        m_wifiLoopCartoon.playAnimation();
        m_wifiLoopCartoon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endCartoon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                loopWifi();
            }
        });
    }

    private void endCartoon(){
        m_wifiLoopCartoon.setVisibility(View.GONE);
    }

    private void loopWifi(){
        if(ValueManager.mSwitch){
            addHbCoin();
        }
        m_coineff.stop();
        m_coineff.start();
        startAnimation(getActivity(),m_coineffimg, R.anim.coinmove1,true,false);
    }

    public void openWifiList(){
        m_isOpen = true;
        ViewGroup.LayoutParams wifiListViewParams = ((FrameLayout) getViewById(R.id.main_wifi_list)).getLayoutParams();
        wifiListViewParams.height = dip2px(getActivity(),50*m_WifinodeAdapterInfo.size() + 58);
        ((FrameLayout) getViewById(R.id.main_wifi_list)).setLayoutParams(wifiListViewParams);
        m_wifiListMaskView.setVisibility(View.GONE);
        m_wifiOpenBtn.setImageDrawable(getActivity().getDrawable(R.drawable.main_mid_more2));
    }

    public void refreshWifiListHeight(){
        if( m_isOpen == false){
            return;
        }
        ViewGroup.LayoutParams wifiListViewParams = ((FrameLayout) getViewById(R.id.main_wifi_list)).getLayoutParams();
        wifiListViewParams.height = dip2px(getActivity(),50*m_WifinodeAdapterInfo.size() + 58);
    }

    private void closeWifiList(){
        m_isOpen = false;
        ViewGroup.LayoutParams wifiListViewParams = ((FrameLayout) getViewById(R.id.main_wifi_list)).getLayoutParams();
        wifiListViewParams.height = m_wifiListHeight;
        ((FrameLayout) getViewById(R.id.main_wifi_list)).setLayoutParams(wifiListViewParams);

        m_wifiListMaskView.setVisibility(View.VISIBLE);
        m_wifiOpenBtn.setImageDrawable(getActivity().getDrawable(R.drawable.main_mid_more));
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void clickWifi(){
        startActivity(new Intent(getActivity(), WifiActivity.class));
    }

    private void clickPhone(){
        startActivity(new Intent(getActivity(), WebHbPhoneActivity.class));
    }

    private void clickBoost(){
        startActivity(new Intent(getActivity(), SpeedActivity.class));
    }

    private void clickCpu(){
        startActivity(new Intent(getActivity(), CpuActivity.class));
    }

    private void clickTest(){
        startActivity(new Intent(getActivity(), WebSpeedActivity.class));
    }

    public void changeTp(int type){
        if(type == 1){
            m_wifiConBg.setVisibility(View.VISIBLE);
            m_noNetBg.setVisibility(View.GONE);
        }else{
            m_wifiConBg.setVisibility(View.GONE);
            m_noNetBg.setVisibility(View.VISIBLE);
        }
    }

    private void changeWifiListTp(int type){
        if(type == 1){
            m_wifiListConBg.setVisibility(View.VISIBLE);
            m_wifiListUnBg.setVisibility(View.GONE);
            m_wifiListNoneBg.setVisibility(View.GONE);
        }else if (type == 2){
            m_wifiListConBg.setVisibility(View.GONE);
            m_wifiListUnBg.setVisibility(View.VISIBLE);
            m_wifiListNoneBg.setVisibility(View.GONE);
        }else{
            m_wifiListConBg.setVisibility(View.GONE);
            m_wifiListUnBg.setVisibility(View.GONE);
            m_wifiListNoneBg.setVisibility(View.VISIBLE);
        }
    }

    private void wifiCon4G(){
        SetSpeed(3);
        changeTp(1);
        m_wifiConTp.setImageDrawable(getActivity().getDrawable(R.drawable.main_top_4g));
        m_wifiConTpTxt.setText("4G流量数据");
    }

    private void wifiCon5G(){
        SetSpeed(3);
        changeTp(1);
        m_wifiConTp.setImageDrawable(getActivity().getDrawable(R.drawable.main_top_5g));
        m_wifiConTpTxt.setText("5G流量数据");
    }

    private void WifiCon(){
        SetSpeed(2);
        changeTp(1);
        m_wifiConTp.setImageDrawable(getActivity().getDrawable(R.drawable.main_top_wifi));
        m_wifiConTpTxt.setText(MainActivity.instance.getCurrentWifiName());
    }

    private void WifiConNo(){
        changeTp(2);
    }


    private void startFindWifi(){

        if(!MainActivity.instance.isOpenWifi){
            MainActivity.instance.OpenWifiSwitch();
            return;
        }
        long time = 10000;
        if (!MainActivity.isLocServiceEnable(getActivity())){
            Toast.makeText(getActivity(),"请打开定位服务，以便搜索附近wifi",Toast.LENGTH_SHORT).show();
            time = 1000;
        }
        m_wifiListNoneC1Bg.setVisibility(View.GONE);
        m_wifiListNoneC2Bg.setVisibility(View.VISIBLE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                endFindWifi();

            }
        },time);
    }

    private void endFindWifi(){
        m_wifiListNoneC1Bg.setVisibility(View.VISIBLE);
        m_wifiListNoneC2Bg.setVisibility(View.GONE);
    }

    private void clickReflushWifi(){
        startReflushWifi();
    }

    public void startAnimation(Context context, View ani,int id,boolean start,boolean end) {
        if (start){
            ani.setVisibility(View.VISIBLE);
        }else {
            ani.setVisibility(View.INVISIBLE);
        }

        Animation animation = AnimationUtils.loadAnimation(context, id);
        ani.startAnimation(animation);
        //设置动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (end){
                    ani.setVisibility(View.VISIBLE);
                }else {
                    ani.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startReflushWifi(){
        m_wifiListConC1Bg.setVisibility(View.GONE);
        m_wifiListConC2Bg.setVisibility(View.VISIBLE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                endReflushWifi();
            }
        },4000);
    }

    private void endReflushWifi(){
        m_wifiListConC1Bg.setVisibility(View.VISIBLE);
        m_wifiListConC2Bg.setVisibility(View.GONE);
    }

    public void showMainWifiViewType(int type){
        if(ConnetAniSComplect == false && m_wifiUiState == 5){
            return;
        }
        if(m_wifiUiState == type){
            return;
        }
        m_wifiUiState = type;
        if(m_wifiUiState == 1){
            m_wifiListConBg.setVisibility(View.GONE);
            m_wifiListUnBg.setVisibility(View.VISIBLE);
            m_wifiListNoneBg.setVisibility(View.GONE);
            m_wifiConnetBg.setVisibility(View.GONE);
        }else if(m_wifiUiState == 2){
            m_wifiListConBg.setVisibility(View.GONE);
            m_wifiListUnBg.setVisibility(View.GONE);
            m_wifiConnetBg.setVisibility(View.GONE);

            m_wifiListNoneBg.setVisibility(View.VISIBLE);
            m_wifiListNoneC1Bg.setVisibility(View.VISIBLE);
            m_wifiListNoneC2Bg.setVisibility(View.GONE);

        }else if(m_wifiUiState == 3){
            m_wifiListConBg.setVisibility(View.GONE);
            m_wifiListUnBg.setVisibility(View.GONE);
            m_wifiListNoneBg.setVisibility(View.GONE);
            m_wifiConnetBg.setVisibility(View.GONE);
            m_wifiListNoneBg.setVisibility(View.VISIBLE);
            m_wifiListNoneC1Bg.setVisibility(View.GONE);
            m_wifiListNoneC2Bg.setVisibility(View.VISIBLE);

        }else if(m_wifiUiState == 4){

            m_wifiListConBg.setVisibility(View.VISIBLE);
            m_wifiListUnBg.setVisibility(View.GONE);
            m_wifiListNoneBg.setVisibility(View.GONE);
            m_wifiConnetBg.setVisibility(View.GONE);
        }else if(m_wifiUiState == 5){
            m_wifiListConBg.setVisibility(View.GONE);
            m_wifiListUnBg.setVisibility(View.GONE);
            m_wifiListNoneBg.setVisibility(View.GONE);
            //show ani
            m_wifiConnetBg.setVisibility(View.VISIBLE);
            ConnetAniSComplect = false;
            wifiConnetAniStatu(0);
        }
    }

    public void SetNetWorkType(int type){
        if(m_netUiState == type){
            return;
        }
        m_netUiState = type;
        if(m_netUiState == 0){
            WifiConNo();
        }else if(m_netUiState == 1){
            Log.d(TAG, "SetNetWorkType: 连接wifi 成功");
            WifiCon();
        }else if(m_netUiState == 2 || m_netUiState == 3 || m_netUiState ==4){
            wifiCon4G();
        }else if(m_netUiState == 5){
            wifiCon5G();
        }
    }
    public void openWifiInputEditword(AccessPoint ap){
        m_accessPoint = ap;
        m_wifiEditPasswordName.setText(ap.ssid);
        m_wifiEditPasswordEditInput.setText("");
        m_wifiEditPasswordBg.setVisibility(View.VISIBLE);
    }
    public void ErrorOpenInputEditworld(){
        if(m_accessPoint== null){
            return;
        }
        m_wifiEditPasswordName.setText(m_accessPoint.ssid);
        m_wifiEditPasswordEditInput.setText("");
        m_wifiEditPasswordBg.setVisibility(View.VISIBLE);
    }
    public void closeWifiInputEditword(){
        m_wifiEditPasswordBg.setVisibility(View.GONE);
    }

    private void connect() {
        if(m_wifiEditPasswordEditInput.getText()!=null){
            String password = m_wifiEditPasswordEditInput.getText().toString();
            m_accessPoint.setPassword(password);
            if(m_accessPoint !=null) {
                MainActivity.instance.isWifiHttpUp = true;
                Log.d(TAG, "connect: "+m_accessPoint.bssid+ m_accessPoint.frequency);
                MainActivity.instance.connect(m_accessPoint);
                MainActivity.instance.addPWList(m_accessPoint.bssid,m_accessPoint.frequency,password);
                closeWifiInputEditword();
            }
        }
    }

    public void wifiConnetAniStatu(int status){
        if(ConnetAniSComplect){
            return;
        }
        Log.d(TAG, "wifiConnetAniStatu: "+status);
        if(status ==0){
            m_wifiConnetTipName.setText("正在连接"+m_accessPoint.ssid);
            m_wifiConnetTipCartoon.setVisibility(View.VISIBLE);
            m_wifiConnetTipCartoon.playAnimation();
            m_wifiConnetNoTip.setVisibility(View.GONE);
            m_wifiConnetAni1.setVisibility(View.VISIBLE);
            m_wifiConnetAni1.playAnimation();
            m_wifiConnetAni2.setVisibility(View.VISIBLE);
            m_wifiConnetAni2.playAnimation();
            m_wifiConnetAni3.setVisibility(View.VISIBLE);
            m_wifiConnetAni3.playAnimation();
            m_wifiConnetCTip1.setVisibility(View.GONE);
            m_wifiConnetCTip2.setVisibility(View.GONE);
            m_wifiConnetCTip3.setVisibility(View.GONE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    wifiConnetAniStatu(1);
                }
            },1000);
        }else if(status == 1){
            m_wifiConnetAni1.setVisibility(View.GONE);
            m_wifiConnetCTip1.setImageDrawable(getActivity().getDrawable(R.drawable.connect_right));
            m_wifiConnetCTip1.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    wifiConnetAniStatu(2);
                }
            },1400);
        }else if(status == 2){
            m_wifiConnetAni2.setVisibility(View.GONE);
            m_wifiConnetCTip2.setImageDrawable(getActivity().getDrawable(R.drawable.connect_right));
            m_wifiConnetCTip2.setVisibility(View.VISIBLE);
        }else if(status == 3){
            m_wifiConnetAni3.setVisibility(View.GONE);
            m_wifiConnetCTip3.setVisibility(View.VISIBLE);
            m_wifiConnetCTip3.setImageDrawable(getActivity().getDrawable(R.drawable.connect_right));
            m_wifiConnetTipCartoon.setVisibility(View.GONE);
            m_wifiConnetNoTip.setImageDrawable(getActivity().getDrawable(R.drawable.main_top_wifi));
            m_wifiConnetNoTip.setVisibility(View.VISIBLE);
            ConnetAniSComplect = true;
        }else if(status == 4){
            //wifi error
            m_wifiConnetTipCartoon.setVisibility(View.GONE);
            m_wifiConnetNoTip.setVisibility(View.VISIBLE);
            m_wifiConnetNoTip.setImageDrawable(getActivity().getDrawable(R.drawable.wifi_wrong));
            m_wifiConnetAni1.setVisibility(View.GONE);
            m_wifiConnetAni2.setVisibility(View.GONE);
            m_wifiConnetAni3.setVisibility(View.GONE);

            m_wifiConnetCTip1.setImageDrawable(getActivity().getDrawable(R.drawable.connect_wrong));
            m_wifiConnetCTip2.setImageDrawable(getActivity().getDrawable(R.drawable.connect_wrong));
            m_wifiConnetCTip3.setImageDrawable(getActivity().getDrawable(R.drawable.connect_wrong));
            m_wifiConnetCTip1.setVisibility(View.VISIBLE);
            m_wifiConnetCTip2.setVisibility(View.VISIBLE);
            m_wifiConnetCTip3.setVisibility(View.VISIBLE);

            ConnetAniSComplect = true;

            ErrorOpenInputEditworld();
        }
        //refresh
        if(ConnetAniSComplect){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMainWifiViewType(4);
                }
            },1400);
        }
    }

    public void showHomeWifiInfo(AccessPoint ap){
        m_accessPoint = ap;
        m_wifiTpBg.setVisibility(View.VISIBLE);
        m_homeWifiName.setText(ap.ssid);
    }

    public void HomeWifiSafeConnect(){
        if(m_accessPoint != null){
            MainActivity.instance.showDialog(m_accessPoint);
        }
        m_wifiTpBg.setVisibility(View.GONE);
    }

    public void HomeWifiUnlockConnect(){
        m_wifiTpBg.setVisibility(View.GONE);
        if(m_accessPoint.isActive()){
            Toast.makeText(getActivity(),"已连接",Toast.LENGTH_SHORT).show();
        }else{
            m_wifiUnlockBg.setVisibility(View.VISIBLE);

            countDownTimer.start();
        }
    }

    public void HomeWifiUnlockFailCancel(){
        countDownTimer.cancel();
        m_wifiUnlockFailBg.setVisibility(View.GONE);
    }

    public void HomeWifiUnlockFailTip(){
        m_wifiUnlockBg.setVisibility(View.GONE);
        m_wifiUnlockFailBg.setVisibility(View.VISIBLE);
    }

    public void HomeWifiDetailConnect(){
        startActivity(new Intent(getActivity(), WifiInfoActivity.class));
    }

    private CountDownTimer countDownTimer = new CountDownTimer(2600,2600) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 当剩余时间发生变化时执行
            // 可以在这里更新UI上的倒计时显示
        }

        @Override
        public void onFinish() {
            // 当倒计时结束时执行
            HomeWifiUnlockFailTip();
        }
    };
    @Override
    protected void processLogic(@Nullable Bundle savedInstanceState) {
    }

    private Handler mHbCoinHandler = new Handler(Looper.getMainLooper());
    public static final int HB_COIN_INTERVAL = 2000;
    int tipIndex = 1;
    private void startHbCoinTimer() {
        // 立即执行一次，之后定时增加红包金币
        Runnable addHbCoinRunnable = new Runnable() {
            @Override
            public void run() {
                // 增加红包金币，并重新发送延时消息
                Log.d(TAG, "run: "+System.currentTimeMillis());
                addHbCoin();
                mHbCoinHandler.postDelayed(this, HB_COIN_INTERVAL);
            }
        };
        mHbCoinHandler.post(addHbCoinRunnable);
    }

    @Override
    protected void setListener() {
    }
}
