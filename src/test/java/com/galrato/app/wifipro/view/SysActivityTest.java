package com.galrato.app.wifipro.view;

import static com.galrato.app.wifipro.AppTestSupport.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galrato.app.wifipro.AppTestSupport;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.ValueManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** 设置页：缓存大小与清理、关于/隐私/协议、锁屏开关、意见反馈；反馈页与结果页 */
@RunWith(RobolectricTestRunner.class)
public class SysActivityTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsFromHomeShowCacheSizeAndCleanIt() throws Exception {
        MainActivity main = startHome();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // 外部存储已挂载，如常见机型
        clean(app.getCacheDir());
        clean(app.getExternalCacheDir());
        Files.write(new File(app.getCacheDir(), "a.tmp").toPath(), new byte[1024 * 1024]);
        Files.write(new File(app.getExternalCacheDir(), "b.tmp").toPath(), new byte[512 * 1024]);

        main.findViewById(R.id.main_sys_btn).performClick();
        SysActivity sys = Robolectric.buildActivity(SysActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView cache = sys.findViewById(R.id.sys_cache_text);
        assertEquals("1.50M", cache.getText().toString());

        sys.findViewById(R.id.sys_clean_cache_btn).performClick();
        assertEquals("0.00M", cache.getText().toString());
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getCacheDir(), "a.tmp").exists());
        assertFalse(new File(app.getExternalCacheDir(), "b.tmp").exists());

        sys.findViewById(R.id.sys_back_btn).performClick();
        assertTrue(sys.isFinishing());
    }

    @Test
    public void aboutPanelOpensPrivacyAndTermsPages() {
        SysActivity sys = Robolectric.buildActivity(SysActivity.class).setup().get();
        View about = sys.findViewById(R.id.sys_aboutbg);
        sys.findViewById(R.id.sys_aboutbtn).performClick();
        assertEquals(View.VISIBLE, about.getVisibility());
        sys.findViewById(R.id.about_pribtn).performClick();
        assertEquals(PriActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());
        sys.findViewById(R.id.term_pribtn).performClick();
        assertEquals(TermActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());
        sys.findViewById(R.id.about_back_btn).performClick();
        assertEquals(View.GONE, about.getVisibility());
    }

    @Test
    public void lockScreenToggleIsStored() {
        SysActivity sys = Robolectric.buildActivity(SysActivity.class).setup().get();
        sys.findViewById(R.id.sys_lockbtn).performClick();
        assertEquals(View.VISIBLE, sys.findViewById(R.id.sys_lockbg).getVisibility());
        assertEquals(1, DataManager.getSrcLockVal(app)); // 默认开
        sys.findViewById(R.id.sys_locksrcbtn).performClick();
        assertEquals(0, DataManager.getSrcLockVal(app));
        sys.findViewById(R.id.sys_locksrcbtn).performClick();
        assertEquals(1, DataManager.getSrcLockVal(app));
        sys.findViewById(R.id.lock_back_btn).performClick();
        assertEquals(View.GONE, sys.findViewById(R.id.sys_lockbg).getVisibility());
    }

    @Test
    public void feedbackWritesAMailToTheFeedbackAddressAndIsHiddenWhenSwitchAllIsOff() {
        ValueManager.mSwitch = true;
        SysActivity sys = Robolectric.buildActivity(SysActivity.class).setup().get();
        sys.findViewById(R.id.sys_feedbtn).performClick();
        Intent chooser = shadowOf(sys).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ValueManager.mSwitch = false;
        SysActivity off = Robolectric.buildActivity(SysActivity.class).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.sys_feedbtn).getVisibility());
    }

    @Test
    public void feedBackAndResultPagesGoBack() {
        FeedBackActivity feed = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feed.findViewById(R.id.feed_back_btn).performClick();
        assertTrue(feed.isFinishing());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        result.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(result.isFinishing());
    }

    private static void clean(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clean(files[i]);
            files[i].delete();
        }
    }
}
