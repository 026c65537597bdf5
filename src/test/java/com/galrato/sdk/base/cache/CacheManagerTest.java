package com.galrato.sdk.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galrato.cache.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheManagerTest {

    @Before
    public void setUp() {
        CacheManager.init(RuntimeEnvironment.getApplication());
    }

    /** 广告位配置按服务器给的秒数缓存, 过期后取不到 */
    @Test
    public void valueIsGoneAfterItsSeconds() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        cache.putStringWithExpiry("cid_expiry", "cfg", 1);
        assertEquals("cfg", cache.get("cid_expiry"));

        Thread.sleep(1100);

        assertNull(cache.get("cid_expiry"));
    }

    /** markTime 使缓存即刻失效 (AdConfigManager 删除缓存); 之后 putString 存的值不再过期 */
    @Test
    public void markTimeInvalidatesAndPutStringKeepsTheNewValue() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        cache.putStringWithExpiry("cid_mark", "old", 1);
        cache.markTime("cid_mark");
        assertNull(cache.get("cid_mark"));

        cache.putString("cid_mark", "new");
        Thread.sleep(1100);

        assertEquals("new", cache.get("cid_mark"));
    }

    /** 没有 native 支持时, 要 native 的存储退回到以自己名字命名的 SharedPreferences */
    @Test
    public void nativeStoreWithoutNativeSupportKeepsItsValuesUnderItsOwnName() {
        CacheStore.create(RuntimeEnvironment.getApplication(), "one", CacheStore.NATIVE_IF_AVAILABLE).putString("k", "1");

        assertEquals("1", CacheStore.create(RuntimeEnvironment.getApplication(), "one").getString("k", null));
        assertNull(CacheStore.create(RuntimeEnvironment.getApplication(), "two", CacheStore.NATIVE_IF_AVAILABLE).getString("k", null));
    }
}
