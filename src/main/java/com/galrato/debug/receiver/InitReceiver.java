package com.galrato.debug.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.galrato.sdk.base.cache.CacheManager;
import com.quatetia.DebugLog;

/**
 * 调试开关: 收到 ACTION 广播时把开关 (extra "key" 为 STT_* 开关名, "value" 值, "seconds" 有效秒数)
 * 写入缓存, 再由 DebugLog.applyRemoteSettings 生效. 只收本应用发出的广播.
 */
public final class InitReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.stt.action.DEBUG";

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new InitReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 13 以下没有 RECEIVER_NOT_EXPORTED: 用本应用声明的 signature 权限, 别的应用发不进来
            context.registerReceiver(new InitReceiver(), filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CacheManager.getInstance().putStringWithExpiry(key, intent.getStringExtra("value"), intent.getIntExtra("seconds", 3600));
        DebugLog.applyRemoteSettings();
    }
}
