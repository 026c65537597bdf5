/*
 * Retries an ad request by moving to the next slot of its ad configuration and reissuing a copy of
 * the request. shouldRetry checks the retry counter against maxRetries and checks that a next slot
 * exists. It then clones the original request with extra flags and attaches a config copy that
 * points at the new slot. Finally it loads feed-list or reward-video ads through the original
 * listener. The latest clone is kept so that recycle can release it.
 */
package com.galrato.c.factory;

import android.text.TextUtils;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdConfig;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.feedlist.STTFeedListNativeAdListener;
import com.galrato.c.interfaces.video.STTRewardVideoAdListener;
import com.galrato.util.AdCacheHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryPolicyImpl extends Recyclable implements AdHandleState {
    private AdRequest currentRequest;

    /**
     * A value of 1 allows a single retry: a count of 0 passes the check, and a count of 1 stops
     * it.
     */
    private int maxRetries = 1;

    /**
     * After each retry, this holds the slot index that retry used, so the first retry moves to
     * slot 1.
     */
    AtomicInteger retryCount = new AtomicInteger(0);

    private RetryPolicyImpl() {
        maxRetries = 1;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public RetryPolicyImpl(byte ignored) {
        this();
    }

    @Override
    public final boolean shouldRetry(AdResult request) {
        Logger.d("ARDLY", "rty etr");
        try {
            Logger.d("ARDLY", " canRry eter");
            int count = retryCount.get();
            Logger.d("ARDLY", "cunt = " + count);
            boolean canRetry = count < maxRetries;
            if (!canRetry) {
                Logger.d("ARDLY", "cant ret, gmaxcnnt");
                return false;
            }
            Logger.d("ARDLY", "hnxt etr");

            //不存在下一个广告可以尝试了
            int nextpostion = retryCount.get() + 1;
            // Slot count + 1 is checked before the counter is incremented, so the counter only
            // advances when a slot exists to move to.
            boolean hasNextSlot = request.source.getSlotAt(nextpostion) != null;
            if (!hasNextSlot) {
                Logger.d("ARDLY", "cant rty, no api");
                return false;
            }

            //开始准备请求任务了
            int slotIndex = retryCount.incrementAndGet();
            Logger.d("ARDLY", "rty etr, cunt = " + slotIndex);

            request.source.getSlotAt(slotIndex);

            // 构建一个新的，带上参数
            AdRequest org = request.request;
            AdRequest.Builder builder = new AdRequest.Builder(org)
                    .putExtraBoolean("clonerquest", true)
                    .putExtraBoolean("equestadas2", false)
                    .putExtraBoolean("syncreuest", true);
            builder.extras.putInt("equstaddatsouce", -1);
            AdRequest retryRequest = builder.build();
            currentRequest = retryRequest;
            AdConfig retryConfig = new AdConfig(request.source);

            // The index is set only when it falls inside slots; otherwise the copy keeps whatever
            // index its constructor gave it.
            if (retryConfig.hasSlots() && slotIndex < retryConfig.slots.size()) {
                retryConfig.index = slotIndex;
            }
            Logger.d("ARDLY",
                    "rty nslotid = " + retryConfig.getSlotConfig().index);
            String key = "arequesresponsedata";
            if (!TextUtils.isEmpty(key)) {
                // The config copy is stored in the clone's extras under a key built from the clone
                // and this name.
                retryRequest.extras.putObject(AdCacheHelper.buildKey(retryRequest, key), retryConfig);
            }
            //开始进行真正的请求

            AdType adType = org.adType;
            STTAdListener sttAdListener = org.listener;
            // Splash and unknown ad types return false even though the counter has already been
            // incremented, so they still use up a retry.
            if (AdType.SPLASH == adType) {
                Logger.d("ARDLY", "exuteequest etr lodSahAd");
                return false;
            } else if (AdType.INFORMATION_FLOW == adType) {
                Logger.d("ARDLY", "eutedeuest etr loadedisNvAd");
                retryRequest.loadFeedList((STTFeedListNativeAdListener) sttAdListener);
            } else if (AdType.REWARD_VIDEO == adType) {
                Logger.d("ARDLY", "exueAdquest etr lodReardideoAd ,sOnladADaa = " +  retryRequest.loadOnly);
                retryRequest.loadRewardVideo((STTRewardVideoAdListener) sttAdListener, retryRequest.loadOnly);
            } else {
                return false;
            }
            Logger.d("ARDLY", "rty sdk eit rlt = true");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean recycle() {
        Logger.d("ARDLY", "rcle etr");
        // Only a call made while the object is unrecycled and holds a clone runs super.recycle and
        // releases that clone. The method returns true in every case.
        if (!isRecycled() && currentRequest != null) {
            super.recycle();
            Logger.d("ARDLY", "rcle ");
            currentRequest.recycle();
            currentRequest = null;
        }
        return true;
    }
}
