/*
 * Runs a one-screen boost flow: on creation it plays a scan animation and fills a single-column
 * list with the icon and label of each app in CleanManager's m_thirdNodeList, where rows can be
 * toggled one at a time or all at once. Pressing the clean button chains three steps through
 * animation-end callbacks: showCartoon plays the progress animation, its end runs endCartoon,
 * which hides that layer, plays the end effect and calls showComplectView. That last step asks
 * STTAdManager to load a native ad into ad_speed and plays the completion animation. Per-row
 * selection state lives in the adapter, while m_isAll records only the last bulk choice.
 */
package com.galrato.app.wifipro.view;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.adapter.AppnodeAdapter;
import com.galrato.app.wifipro.adapter.AppnodeAdapterInfo;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.request.manager.STTAdManager;
import com.galrato.app.wifipro.utils.AppNodeInfo;
import com.galrato.app.wifipro.utils.CleanManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键加速
 */
public class SpeedActivity extends AppCompatActivity {

    private RecyclerView mGridTView;
    private View m_cartoonBg;//动画背景
    private LottieAnimationView m_speedCartoon;//进度动画

    private ImageView m_allSltBtn;//全选按钮
    private LottieAnimationView m_speed_endeff;//完成动画特效
    private LottieAnimationView m_findEff;//扫描中
    private View m_findBg;//扫描背景
    private LinearLayout ad_speed;//广告位置

    /**
     * Built once in onCreate in the same order as m_thirdNodeList, so adapter position i refers to
     * node i.
     */
    public ArrayList<AppnodeAdapterInfo> m_AppnodeAdapterInfo = new ArrayList<>();
    public AppnodeAdapter m_AppnodeAdapter = null;

    /**
     * Starts true, so the first tap on the select-all button takes the unSelectAll branch and
     * switches the icon to boost_btn_shut.
     */
    private boolean m_isAll = true;//是否全选

    private ImageView m_cleanBtn;//一键加速按钮

    private View m_backBtn;//返回按钮


    /**
     * 加速完成后界面
     */
    private View m_complectViewBg;//完成的背景
    private LottieAnimationView m_speedComplectAni;//完成动画


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);

        ad_speed = findViewById(R.id.ad_speed);

        mGridTView = findViewById(R.id.speed_list);
        m_cartoonBg = findViewById(R.id.speed_cartoon_bg);
        m_speedCartoon = findViewById(R.id.speed_eff);
        m_speed_endeff = findViewById(R.id.speed_end_eff);
        m_findEff = findViewById(R.id.speed_scan_eff);
        m_findBg = findViewById(R.id.speed_find_bg);

        /**
         * 返回按钮
         */
        m_backBtn = findViewById(R.id.speed_back_btn);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBack();
            }
        });

        /**
         * 全选按钮
         */
        m_allSltBtn = findViewById(R.id.speed_slt_allbtn);
        // The listener reads m_AppnodeAdapter only when tapped. The adapter is assigned later in
        // onCreate, so it is already set by the time a click can arrive.
        m_allSltBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and the adapter together. For example, from true a tap clears
                // every row and shows boost_btn_shut, and the next tap selects every row again and
                // shows boost_btn_trip.
                if (m_isAll) {
                    m_isAll = false;
                    m_AppnodeAdapter.unSelectAll();
                    m_allSltBtn.setImageDrawable(getDrawable(R.drawable.boost_btn_shut));
                } else {
                    m_isAll = true;
                    m_AppnodeAdapter.selectAll();
                    m_allSltBtn.setImageDrawable(getDrawable(R.drawable.boost_btn_trip));
                }
            }
        });

        /**
         * 开始扫描
         */
        startScan();

        /**
         * 填充数据
         */
        ArrayList<AppNodeInfo> m_thirdNodeList = CleanManager.getInstance().m_thirdNodeList;

        // Each row copies the icon and label loaded through PackageManager on the UI thread. An
        // empty source list leaves the adapter with no rows.
        for(int i = 0;i<m_thirdNodeList.size();i++){
            AppnodeAdapterInfo info = new AppnodeAdapterInfo();
            info.m_appIcon = m_thirdNodeList.get(i).m_appInfo.loadIcon(getPackageManager());
            info.m_appName = m_thirdNodeList.get(i).m_appInfo.loadLabel(getPackageManager()).toString();
            m_AppnodeAdapterInfo.add(info);
        }

        /**
         * 给adapter绑定适配器
         */
        m_AppnodeAdapter = new AppnodeAdapter(m_AppnodeAdapterInfo);
        //设置item点击监听
        m_AppnodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        //设置子控件点击监听，id要对应
        m_AppnodeAdapter.addChildClickViewIds(R.id.app_list_slt);
        // Only views registered with addChildClickViewIds reach this callback, and the id check
        // keeps the select call tied to the row's selection control.
        m_AppnodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.app_list_slt) {
                    // position is the adapter position, which matches the index in
                    // m_AppnodeAdapterInfo because rows are added in order.
                    m_AppnodeAdapter.select(position);
                }
            }
        });

        /**
         * 一键加速按钮
         */
        m_cleanBtn = findViewById(R.id.speed_clean_btn);
        // The button does not check which rows are selected and goes straight into the animation
        // chain.
        m_cleanBtn.setOnClickListener(view -> clickSpeed());


        /**
         * 记载完成后view
         */
        m_complectViewBg = findViewById(R.id.speed_complect_bg);
        m_speedComplectAni = findViewById(R.id.speed_complecteff);

        /**
         * 创建布局样式
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // A span count of 1 makes the grid behave as a vertical list, and the decoration draws a
        // divider between rows.
        mGridTView.setLayoutManager(gridLayoutManager);
        mGridTView.setAdapter(m_AppnodeAdapter);
        mGridTView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        //友盟统计
        UMManager.UMLJqljs(this);

        /**
         * 关闭不需要的页面
         */
        if (MainActivity.instance != null) {
            // Runs only when a MainActivity instance has been stored; otherwise this step is
            // skipped.
            MainActivity.instance.init();
        }

    }

    /**
     * 点击按钮
     */
    private void clickSpeed(){
        showCartoon();
    }


    /**
     * 开始扫描
     */
    private void startScan(){
        m_findBg.setVisibility(View.VISIBLE);
        // onCreate already runs on the UI thread, so runOnUiThread executes the runnable at once
        // rather than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_findEff.playAnimation();
            }
        });

        // startScan is called only once, from onCreate, so this listener is added once. Because
        // the animation ends later, its end still reaches the listener even though it is attached
        // after playAnimation.
        m_findEff.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides only the scan animation view. m_findBg keeps the visibility set at the
                // start of startScan.
                m_findEff.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 显示动画
     */
    private void showCartoon() {
        m_cartoonBg.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_speedCartoon.playAnimation();
            }
        });

        // Clearing the old listeners first means repeated button presses do not stack listeners.
        // Each end of the animation therefore triggers a single endCartoon.
        m_speedCartoon.removeAllAnimatorListeners();
        m_speedCartoon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This callback is the only link from the progress animation to the completion
                // screen. If the animation never ends, that screen is never shown.
                endCartoon();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 结束动画
     */
    private void endCartoon(){
        // Hiding the progress layer, starting the end effect and showing the completion layer all
        // happen in the same call, so they appear together.
        m_cartoonBg.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_speed_endeff.playAnimation();
            }
        });

        showComplectView();
    }

    /**
     * 点击加速按钮  全部完成 弹出界面
     */
    private void showComplectView() {
        /**
         * 展示广告
         */
        addZXXLAD("main_speed");

        // The ad request is issued just before the completion layer becomes visible, and any ad is
        // placed in the ad_speed container.
        m_complectViewBg.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_speedComplectAni.playAnimation();
            }
        });
    }

    /**
     * 返回点击
     */
    private void clickBack() {
        // Finishing closes this screen without tearing down the animations or the ad request.
        finish();
    }



    /**
     * 加载广告
     *
     * @param adId
     */
    private void addZXXLAD(String adId) {
        // Passes the placement id ("main_speed" from showComplectView) and the ad_speed container.
        // Every callback below is empty, so load errors, clicks and closes have no effect on this
        // screen beyond what the manager itself does.
        STTAdManager.getInstance().loadNativeAd(SpeedActivity.this, adId, ad_speed, new ICustomAdListener() {
            @Override
            public void onAdError(STTAdError error) {
            }

            @Override
            public void onVideoError(STTAdError error) {
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdLoaded(STTAdController ad) {
            }

            @Override
            public void onADRenderSuccess() {
            }

            @Override
            public void onADRenderFail() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdTick() {
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onVideoCache() {
            }

            @Override
            public void onAdLoadedList(List<STTNativeExpressAdData> expressList) {

            }

            @Override
            public void onZAdLoadedList(List<STTNativeAdData> zList) {

            }

            @Override
            public void onADClosed() {

            }
        });
    }
}
