/*
 * Reports when an ad load finishes or fails. EMPTY reuses the empty methods of
 * STTAdLoadListenerAdapter.
 */
package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;

public interface STTAdLoadListener {

    /**
     * 空的加载监听器
     */
    STTAdLoadListener EMPTY = new STTAdLoadListenerAdapter() {
        // Gives the placeholder a fixed, recognisable string form instead of the default class
        // name and hash.
        @Override
        public final String toString() {
            return "AdLoadListenerEmpty";
        }
    };

    /**
     * 广告加载结束
     *
     * 获取广告数据等工作完成可以进行下一步操作的时候
     */
    void onLoadCompleted();

    /**
     * 广告加载出错
     *
     * @param adError 错误信息
     */
    void onLoadError(STTAdError adError);
}
