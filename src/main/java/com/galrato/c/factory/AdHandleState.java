/*
 * Retry policy interface with two shared constants: EMPTY never retries and never reports itself
 * as recycled. PROTOTYPE builds a fresh RetryPolicyImpl on each create call.
 */
package com.galrato.c.factory;

import com.galrato.c.common.lifecycle.AdResource;
import com.galrato.c.services.cloudcache.model.AdResult;

/**
 * 决定重试的策略，一个请求，请求N次后就停止
 */
public interface AdHandleState extends AdResource {
    AdHandleState EMPTY = new AdHandleState() {
        @Override
        public final boolean shouldRetry(AdResult request) {
            return false;
        }

        @Override
        public final boolean isRecycled() {
            return false;
        }

        @Override
        public final boolean recycle() {
            return false;
        }

        @Override
        public final String toString() {
            return "AdRetryPolicy_Empty";
        }
    };

    Factory PROTOTYPE = new Factory() {
        @Override
        public final AdHandleState create() {
            // Each call returns a new instance built with a zero byte argument.
            return new RetryPolicyImpl((byte) 0);
        }
    };

    boolean shouldRetry(AdResult request);

    interface Factory {
        AdHandleState create();
    }
}
