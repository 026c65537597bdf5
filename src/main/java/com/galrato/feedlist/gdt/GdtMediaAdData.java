/*
 * Adapts one com.qq.e NativeUnifiedADData to the SDK's media-ad interface. Video controls and
 * size/status queries forward straight to the wrapped ad. Binding builds a VideoOption from an
 * STTVideoConfig and the request's load params. It then finds or inflates a MediaView inside the
 * caller's STTMediaAdView and binds it with a MediaListenerAdapter. Two flags record whether the
 * video was reported as exposed and whether binding was attempted.
 */
package com.galrato.feedlist.gdt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.stt.R;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTMediaAdView;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;
import com.galrato.c.interfaces.feedlist.STTNativeMediaAdDataAdapter;

public class GdtMediaAdData extends STTNativeMediaAdDataAdapter {


    /**
     * Set only after the exposure has been forwarded to the wrapped ad, and never reset.
     */
    private boolean videoExposured = false;
    /**
     * Set at the very start of applyMediaView, so it reads true even when the media view was null
     * and nothing was bound.
     */
    private boolean mediaBound = false;
    private NativeUnifiedADData adData;
    private AdResult adInfo;

    public GdtMediaAdData(NativeUnifiedADData adData, AdResult adRequest) {
        this.adData = adData;
        this.adInfo = adRequest;
    }

    @Override
    public boolean isVideoAd() {
        return adData.getAdPatternType() == 2;
    }

    @Override
    public void startVideo() {
        adData.startVideo();
    }

    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void stopVideo() {
        adData.stopVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        adData.setVideoMute(mute);
    }

    @Override
    public void onVideoAdExposured(View view) {
        adData.onVideoADExposured(view);
        videoExposured = true;
    }

    @Override
    public boolean isVideoAdExposured() {
        return videoExposured;
    }

    @Override
    public boolean isBindMediaView() {
        return mediaBound;
    }

    @Override
    public void bindMediaView(STTMediaAdView mediaAdView, STTVideoConfig videoConfig, STTNativeAdMediaListener mediaListener) {
        applyMediaView(mediaAdView, mediaListener, videoConfig);
    }

    /**
     * This overload takes its config from the original request, so adInfo.request.videoConfig must
     * be non-null or option building fails on first use.
     */
    @Override
    public void bindMediaView(STTMediaAdView mediaAdView, STTNativeAdMediaListener mediaListener) {
        applyMediaView(mediaAdView, mediaListener, adInfo.request.videoConfig);
    }

    protected void applyMediaView(STTMediaAdView mediaAdView, STTNativeAdMediaListener mediaListener, STTVideoConfig sttVideoConfig) {
        mediaBound = true;
        final VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(sttVideoConfig.isAutoPlayMuted());
        builder.setAutoPlayPolicy(sttVideoConfig.getAutoPlayPolicy());
        // Action 1 forces the detail page on whatever the config says. Any other action uses the
        // config value. If reading the load params throws STTException, neither setter runs and
        // the builder's default stays in effect.
        try {
            int action =  adInfo.source.getLoadParams().action;
            Logger.d("GDTNMDIADTAIM","action = "+action);
            if(action == 1){
                builder.setEnableDetailPage(true);
            }else{
                builder.setEnableDetailPage(sttVideoConfig.isEnableDetailPage());
            }
        } catch (STTException e) {
            e.printStackTrace();
        }
        // User control is always turned off, whatever the config says.
        builder.setEnableUserControl(false);
        builder.setNeedCoverImage(sttVideoConfig.isNeedCoverImage());
        builder.setNeedProgressBar(sttVideoConfig.isNeedProgressBar());
        VideoOption option = builder.build();
        View mediaView = mediaAdView;
        // With a null media view the options are built but nothing is bound.
        if(mediaView != null){
            View container = mediaView.findViewById(R.id.stt_jhsdk_feedlist_gdt_media_view);
            MediaView view;
            // On the first bind, no MediaView with that id exists yet, so the layout is inflated
            // into mediaAdView as its parent. The view is then looked up in the returned root. A
            // later bind finds the existing one and reuses it, so repeated binding does not stack
            // extra media views.
            if(container == null){
                LayoutInflater layoutInflater = (LayoutInflater) (mediaView.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE));
                View inflate = layoutInflater.inflate(R.layout.sttsdk_flgdtnativemv, mediaAdView);

               view = inflate
                        .findViewById(R.id.stt_jhsdk_feedlist_gdt_media_view);
                adData.bindMediaView(view, option, new MediaListenerAdapter(mediaListener));
            }else{
                // Assumes whatever view carries that id is a MediaView. Any other type throws
                // ClassCastException.
                view = (MediaView)container;
                adData.bindMediaView(view, option, new MediaListenerAdapter(mediaListener));
            }

        }
    }

    @Override
    public int getVideoCurrentPosition() {
        return adData.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return adData.getVideoDuration();
    }

    @Override
    public int getAppStatus() {
        return adData.getAppStatus();
    }

    @Override
    public int getMediaHeight() {
        return adData.getPictureHeight();
    }

    @Override
    public int getMediaWidth() {
        return adData.getPictureWidth();
    }
}
