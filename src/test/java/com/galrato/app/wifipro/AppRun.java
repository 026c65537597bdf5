package com.galrato.app.wifipro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrato.app.wifipro.request.BaseRequest;
import com.galrato.app.wifipro.view.LuanchActivity;
import com.galrato.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

/**
 * 启动命令（README）：mvn -q test -Dtest=AppRun
 * 在清单配置的端口上起替身服务，像桌面图标那样打开 LuanchActivity，打印可见界面的 id 与文字。
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer.start(URI.create(BaseRequest.domainUrl).getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(LuanchActivity.class, launcher).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity, activity.getWindow().getDecorView(), "");
        } finally {
            StubServer.stop();
        }
    }

    private static void print(Activity activity, View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : "#" + activity.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(activity, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
