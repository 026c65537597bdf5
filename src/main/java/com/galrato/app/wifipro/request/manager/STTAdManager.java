/*
 * Looks up an ad position id for a config key in AppConfig.adConfigMap, builds the matching STT ad
 * object, loads it, and shows it as soon as the SDK reports it loaded. The formats are splash,
 * plain reward video, express reward video, half-screen interstitial and native feed. Each SDK
 * callback is passed on to the caller's ICustomAdListener, but only when that listener is
 * non-null. One shared instance keeps the latest ad object of each kind in a field, because the
 * callbacks call show on that field and the interstitial and native ads are recycled through it.
 * Native ads go on through loadNativeAdData, which fills a layout from the first ad item, binds it
 * to the SDK and puts it in the caller's container.
 */
package com.galrato.app.wifipro.request.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.utils.TrackManager;
import com.galrato.app.wifipro.utils.UMManager;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;
import com.galrato.c.interfaces.feedlist.STTFeedListNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTMediaAdView;
import com.galrato.c.interfaces.feedlist.STTNativeAd;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;
import com.galrato.c.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.galrato.c.interfaces.interstitial.STTInterstitialHalfScreenAd;
import com.galrato.c.interfaces.splash.STTSplashAd;
import com.galrato.c.interfaces.splash.STTSplashAdExtListener;
import com.galrato.c.interfaces.video.STTExpressRewardVideoAd;
import com.galrato.c.interfaces.video.STTExpressRewardVideoAdListener;
import com.galrato.c.interfaces.video.STTRewardVideoAd;
import com.galrato.c.interfaces.video.STTRewardVideoAdListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * STT 广告管理类
 */
public class STTAdManager {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the ad fields
     * below are shared by every caller.
     */
    private static STTAdManager instance;
    /**
     * Each field holds the ad object from the latest load of its kind and is overwritten on the
     * next load; callbacks read these fields rather than locals.
     */
    private STTInterstitialHalfScreenAd mScreenAd;
    private STTRewardVideoAd mRewardVideoAd;
    private STTExpressRewardVideoAd mMRewardVideoAd;
    private STTSplashAd sttSplashAd;
    private STTNativeAd mSTTNativeAd;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private STTAdManager() {

    }

    /**
     * 单例模式
     */
    public static synchronized STTAdManager getInstance() {
        // The method is synchronized, so two threads calling at once cannot both see null and
        // create two instances.
        if (instance == null) {
            instance = new STTAdManager();
        }
        return instance;
    }

    /**
     * 开屏
     */
    public void loadSplashAd(final Activity activity, String key, final LinearLayout ad_splash, final ICustomAdListener advListener) {
        // Null when the config map is empty or the key is missing; an empty value also counts as
        // not configured.
        String posId = getAdValue(key);
        // Unlike the other loaders, the splash loader reports a missing position as an error with
        // code -1, so the caller is not left waiting for a callback that never comes.
        if (TextUtils.isEmpty(posId)) {
            // 没配开屏广告位：按加载失败告诉启动页，它好进首页
            if (advListener != null) {
                advListener.onAdError(new STTAdError(-1, "no ad position: " + key));
            }
            return;
        }
        // The ad object is stored in the field before load runs, because onAdLoaded calls show on
        // the field.
        sttSplashAd = new STTSplashAd(posId, new STTSplashAdExtListener() {
            @Override
            public void onAdTick(long millisUntilFinished) {
                if (advListener != null) {
                    advListener.onAdTick();
                }
            }

            @Override
            public void onAdSkip() {
                if (advListener != null) {
                    advListener.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded(STTAdController controller) {
                // The ad is shown in ad_splash before the listener hears onAdLoaded, so the
                // listener sees an ad that is already on screen.
                sttSplashAd.show(ad_splash);
                if (advListener != null) {
                    advListener.onAdLoaded(controller);
                }
            }

            @Override
            public void onAdError(STTAdError error) {
                if (advListener != null) {
                    advListener.onAdError(error);
                }
            }

            @Override
            public void onAdClicked() {
                if (advListener != null) {
                    advListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // The TrackManager report is inside the null check, so the splash show is tracked
                // only when a listener was passed.
                if (advListener != null) {
                    advListener.onAdShow();
                    //上报统计
                    TrackManager.showSplash(activity);
                }
            }

            @Override
            public void onAdExposure() {
                if (advListener != null) {
                    advListener.onAdExposure();
                }
            }

            @Override
            public void onAdDismissed() {
                if (advListener != null) {
                    advListener.onAdDismissed();
                }
            }
        });
        sttSplashAd.load(activity);
    }

    /**
     * 普通激励视频
     */
    public void loadRewardAd(final Activity activity, String key, final ICustomAdListener advListener) {
        // A missing position returns with no callback at all, so a caller waiting on the listener
        // gets nothing back.
        String posId = getAdValue(key);
        if (TextUtils.isEmpty(posId)) {
            return;
        }

        // The reward name, the amount of 200 and the user id are fixed literals passed to the SDK,
        // not values from the caller.
        mRewardVideoAd = new STTRewardVideoAd(
                posId,
                "奖励名称",
                200,
                "userid",
                false,
                new STTRewardVideoAdListener2() {
                    @Override
                    public void onAdLoaded(STTAdController controller) {
                        // The video is shown as soon as it loads, with no separate show step for
                        // the caller.
                        mRewardVideoAd.show();
                        if (advListener != null) {
                            advListener.onAdLoaded(controller);
                        }
                    }

                    @Override
                    public void onAdError(STTAdError error) {
                        if (advListener != null) {
                            advListener.onAdError(error);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (advListener != null) {
                            advListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (advListener != null) {
                            advListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoCompleted() {
                        if (advListener != null) {
                            // The SDK's onAdVideoCompleted is passed on under the listener's
                            // onVideoCompleted name.
                            advListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        if (advListener != null) {
                            advListener.onAdExposure();
                        }
                    }

                    @Override
                    public void onReward() {
                        if (advListener != null) {
                            advListener.onReward();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        if (advListener != null) {
                            advListener.onAdDismissed();
                        }
                    }
                });
        mRewardVideoAd.load(activity);
    }

    /**
     * 模板激励视频
     */
    public void loadMRewardAd(final Activity activity, String key, final ICustomAdListener advListener) {
        // Like the plain reward ad, a missing position returns with no listener callback.
        String posId = getAdValue(key);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        mMRewardVideoAd = new STTExpressRewardVideoAd(posId, true, new STTExpressRewardVideoAdListener() {
            @Override
            public void onAdVideoCached() {
                if (advListener != null) {
                    advListener.onVideoCache();
                }
            }

            @Override
            public void onAdLoaded(STTAdController controller) {
                // The express variant needs the activity to show, which is why the activity
                // parameter is final and captured here.
                mMRewardVideoAd.show(activity);
                if (advListener != null) {
                    advListener.onAdLoaded(controller);
                }
            }

            @Override
            public void onAdError(STTAdError error) {
                if (advListener != null) {
                    advListener.onAdError(error);
                }
            }

            @Override
            public void onAdClicked() {
                if (advListener != null) {
                    advListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (advListener != null) {
                    advListener.onAdShow();
                }
            }

            @Override
            public void onAdVideoCompleted() {
                if (advListener != null) {
                    advListener.onVideoCompleted();
                }
            }

            @Override
            public void onAdExposure() {
                if (advListener != null) {
                    advListener.onAdExposure();
                }
            }

            @Override
            public void onReward() {
                if (advListener != null) {
                    advListener.onReward();
                }
            }

            @Override
            public void onAdDismissed() {
                if (advListener != null) {
                    advListener.onAdDismissed();
                }
            }
        });
        // The SDK's default download confirmation is set before load, so it is in place before any
        // download the ad starts.
        mMRewardVideoAd.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mMRewardVideoAd.load(activity);
    }

    /**
     * 半屏插屏广告
     */
    public void loadScreenAd(final Activity activity, String key, final ICustomAdListener advListener) {
        String posId = getAdValue(key);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        // Any earlier interstitial is recycled before the field is replaced; the isRecycled check
        // avoids recycling one that was already released.
        if (mScreenAd != null && !mScreenAd.isRecycled()) {
            mScreenAd.recycle();
        }
        // Video in the interstitial autoplays muted.
        STTVideoConfig videoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();
        // The activity goes to the constructor here, which is why load is later called with no
        // argument.
        mScreenAd = new STTInterstitialHalfScreenAd(activity, posId, new STTExpressInterstitialAdListener() {

            @Override
            public void onAdLoaded(STTAdController controller) {
                mScreenAd.show();
                if (advListener != null) {
                    advListener.onAdLoaded(controller);
                }
            }

            @Override
            public void onAdVideoCached() {
                if (advListener != null) {
                    advListener.onVideoCache();
                }
            }

            @Override
            public void onAdShow() {
                if (advListener != null) {
                    advListener.onAdShow();
                }
            }

            @Override
            public void onAdExposure() {
                if (advListener != null) {
                    advListener.onAdExposure();
                }
            }

            @Override
            public void onAdClicked() {
                if (advListener != null) {
                    advListener.onAdClicked();
                }
            }

            @Override
            public void onAdVideoComplete() {
                if (advListener != null) {
                    advListener.onVideoCompleted();
                }
            }

            @Override
            public void onAdDismissed() {
                if (advListener != null) {
                    advListener.onAdDismissed();
                }
            }

            @Override
            public void onAdError(STTAdError error) {
                if (advListener != null) {
                    advListener.onAdError(error);
                }
            }
        }, true, videoConfig);
        mScreenAd.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mScreenAd.load();
    }

    /**
     * 原生广告
     */
    public void loadNativeAd(final Activity activity, String key, final LinearLayout ad_sign, final ICustomAdListener advListener) {
        String posId = getAdValue(key);
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        // An analytics event is logged under the config key before the request is sent, and only
        // when a position exists.
        UMManager.UMEventTime(activity, key);
        // Native video autoplays muted, with no detail page and no cover image; the numeric policy
        // values are passed to the SDK as they are.
        STTVideoConfig videoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).setEnableDetailPage(false)
                .setNeedCoverImage(false).setVideoPlayPolicy(1)
                .setContainerRender(1)
                .setAutoPlayPolicy(1).build();
        //建议加一个等待框，等待获取到广告或渲染界面的时候再允许用户操作。
        mSTTNativeAd = new STTNativeAd(posId, 1, new STTFeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<STTNativeAdData> list) {
                // The ad is rendered only for a non-empty list, but the listener still gets the
                // list afterwards even when it is null or empty, so it can react to a fill with no
                // ads.
                if (list != null && list.size() > 0) {
                    loadNativeAdData(activity, ad_sign, list, advListener);
                }
                if (advListener != null) {
                    advListener.onZAdLoadedList(list);
                }
            }

            @Override
            public void onAdError(STTAdError error) {
                // Load errors go to the listener and leave the container untouched.
                if (advListener != null) {
                    advListener.onAdError(error);
                }
            }
        }, true, videoConfig);
        mSTTNativeAd.load(activity);
    }

    /**
     * The caller must pass a non-empty list, which the check in onAdLoaded ensures. Only the first
     * item is rendered. A fresh view is inflated on each call and replaces whatever the container
     * held.
     */
    private void loadNativeAdData(final Activity activity, final LinearLayout ad_sign, List<STTNativeAdData> adDataList, final ICustomAdListener advListener) {
        View view = View.inflate(activity, R.layout.activity_feedlist_native_list_left_icon_item_video_ad, null);
        final ImageView closeButton = view.findViewById(R.id.iv_close_ad);
        ImageView logo = view.findViewById(R.id.img_logo);
        ImageView poster = view.findViewById(R.id.img_poster);
        TextView title = view.findViewById(R.id.text_title);
        TextView desc = view.findViewById(R.id.text_desc);
        Button downloadButton = view.findViewById(R.id.btn_download);
        final STTMediaAdView sttMediaAdView = view.findViewById(R.id.sdk_adview);

        // The container is made visible before it is filled; the close button hides it again.
        ad_sign.setVisibility(View.VISIBLE);
        STTNativeAdData adItem = adDataList.get(0);
        Glide.with(activity).load(adItem.getImageUrl()).into(poster);
        String iconUrl = adItem.getIconUrl();
        // When the item has no icon URL, the main image is used for the logo as well, so the logo
        // view is never left to load an empty URL.
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = adItem.getImageUrl();
        }
        Glide.with(activity).load(iconUrl).into(logo);
        title.setText(adItem.getTitle());
        desc.setText(adItem.getDesc());
        // App ads get a download label and all other ads get a browse label.
        if (!adItem.isAppAd()) {
            downloadButton.setText("浏览");
        } else {
            downloadButton.setText("下载");
        }
        // Closing tells the listener, then clears and hides the container, then recycles the
        // native ad held in the field.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advListener != null) {
                    advListener.onADClosed();
                }
                ad_sign.removeAllViews();
                ad_sign.setVisibility(View.GONE);
                // 销毁旧的广告
                if (mSTTNativeAd != null) {
                    mSTTNativeAd.recycle();
                }
            }
        });
        // Only these views report ad clicks: the button, the poster and the description, plus the
        // media view for video ads. The title and logo are not clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        clickableViews.add(poster);
        clickableViews.add(desc);
        if (adItem.isVideoAd()) {
            clickableViews.add(sttMediaAdView);
        }
        // Zero-size layout params are passed to bindView.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
        // The item is bound to the activity before bindView is called.
        adItem.bindActivity(activity);
        // bindView returns the view that is added to the container at the end, in place of the
        // inflated view.
        View adView = adItem.bindView(view, null, lp, clickableViews, new STTNativeAdListener() {
            @Override
            public void onADExposed() {
                if (advListener != null) {
                    advListener.onAdExposure();
                }
            }

            @Override
            public void onADClicked() {
                if (advListener != null) {
                    advListener.onAdClicked();
                }
            }

            @Override
            public void onAdError(STTAdError adError) {
                if (advListener != null) {
                    advListener.onAdError(adError);
                }
            }
        }, null);

        // showAdView is called after binding, so the click and exposure callbacks above are
        // already attached.
        adItem.showAdView();
        if (adItem.isVideoAd()) {
            // INVISIBLE rather than GONE keeps the poster's layout space while the media view
            // plays over it.
            poster.setVisibility(View.INVISIBLE);
            // Only start, pause, resume, completed, error and click are passed on to the listener;
            // the init, loading, ready, loaded and stop stages are ignored.
            adItem.bindMediaView(sttMediaAdView, new STTNativeAdMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoStart() {
                    if (advListener != null) {
                        advListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (advListener != null) {
                        advListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (advListener != null) {
                        advListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (advListener != null) {
                        advListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(STTAdError adError) {
                    if (advListener != null) {
                        advListener.onVideoError(adError);
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                    // A click on the video counts as an ad click, the same as a click on the bound
                    // views.
                    if (advListener != null) {
                        advListener.onAdClicked();
                    }
                }
            });
        } else {
            poster.setVisibility(View.VISIBLE);
        }
        // The container is cleared first so that it holds only this one ad even after repeated
        // loads.
        ad_sign.removeAllViews();
        ad_sign.addView(adView);
    }

    /**
     * Returns null when the map is null or empty, and otherwise returns the map's value for the
     * key, which is null for a missing key in a standard map.
     */
    private String getAdValue(String key) {
        if (AppConfig.adConfigMap != null && AppConfig.adConfigMap.size() > 0) {
            return AppConfig.adConfigMap.get(key);
        }
        return null;
    }
}
