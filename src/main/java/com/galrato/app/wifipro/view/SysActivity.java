/*
 * Settings screen that shows and clears the app cache, toggles a stored lock-screen flag, and
 * opens the about, lock-settings, privacy, terms and feedback screens. onCreate looks up each
 * view, attaches the click listeners and sets the lock button image from the stored flag. The
 * about and lock-settings panels are overlays in the same layout, shown and hidden with
 * setVisibility rather than started as separate activities. The flag is read and written through
 * DataManager as 0 or 1, and the button image is updated after every write so it matches the
 * stored value.
 */
package com.galrato.app.wifipro.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.CacheDataManager;
import com.galrato.app.wifipro.utils.DataManager;
import com.galrato.app.wifipro.utils.ValueManager;

/**
 * 设置页面
 */
public class SysActivity extends AppCompatActivity {


    /**
     * Shows the cache size string from CacheDataManager; it is rewritten only by refreshCache.
     */
    private TextView m_CacheText;//缓存文字

    private View m_syscleanbtn;//清理
    private View m_sysbackbtn;//返回
    private View m_aboutbtn;//关于
    private View m_syslockbtn;//锁屏设置
    private View m_syslogoutbtn;//退出
    private View m_lockBackbtn;//锁屏设置返回按钮
    /**
     * An ImageView rather than a plain View because its drawable shows the current flag state.
     */
    private ImageView m_lockSrcBtn;//源锁屏按钮
    private View m_feedbtn;//反馈

    private View m_aboutBackBtn;//返回关于
    private View m_aboutPriBtn;//隐私协议
    private View m_aboutTermBtn;//用户协议

    /**
     * Overlay panel; VISIBLE opens it and GONE closes it, so closing keeps the user in this
     * activity.
     */
    private View m_aboutView;//关于页面view
    private View m_lockView;//锁屏设置页面view


    private View m_feedView;//意见反馈


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys);

        m_CacheText = findViewById(R.id.sys_cache_text);
        // Must run after m_CacheText is assigned, because refreshCache writes into it.
        refreshCache();

        /**
         * 清理按钮
         */
        m_syscleanbtn = findViewById(R.id.sys_clean_cache_btn);
        m_syscleanbtn.setOnClickListener(view -> clickClean());

        /**
         * 返回按钮
         */
        m_sysbackbtn = findViewById(R.id.sys_back_btn);
        m_sysbackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 关于按钮
         */
        m_aboutbtn = findViewById(R.id.sys_aboutbtn);
        m_aboutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAbout();
            }
        });

        /**
         * 开关锁屏设置界面
         */
        m_syslockbtn = findViewById(R.id.sys_lockbtn);
        m_syslockbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLock();
            }
        });

        /**
         * 锁屏设置页面返回
         */
        m_lockBackbtn = findViewById(R.id.lock_back_btn);
        m_lockBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLockBack();
            }
        });

        /**
         * 关于页面返回按钮
         */
        m_aboutBackBtn = findViewById(R.id.about_back_btn);
        m_aboutBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAboutBack();
            }
        });

        /**
         * 隐私权限
         */
        m_aboutPriBtn = findViewById(R.id.about_pribtn);
        m_aboutPriBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SysActivity.this,PriActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 用户协议
         */
        m_aboutTermBtn = findViewById(R.id.term_pribtn);
        m_aboutTermBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SysActivity.this,TermActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 意见反馈按钮
         */
        m_feedbtn = findViewById(R.id.sys_feedbtn);
        m_feedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto Uri limits the targets to apps that handle email;
                // the recipient is also put in EXTRA_EMAIL.
                Uri uri = Uri.parse("mailto:feedback@mail.example");//设置收件人
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});//设置收件人
                intent.putExtra(Intent.EXTRA_SUBJECT, "wifi反馈");//设置主题
                intent.putExtra(Intent.EXTRA_TEXT, "");//设置内容
                // The chooser lets the user pick the mail app each time instead of using a
                // default.
                startActivity(Intent.createChooser(intent, "选择邮件应用"));//跳转邮件应用
            }
        });

        // These panels are looked up after the listeners are set, which is fine because click
        // handlers only run once onCreate has returned.
        m_aboutView = findViewById(R.id.sys_aboutbg);
        m_lockView = findViewById(R.id.sys_lockbg);

        /**
         * 源锁屏按钮
         */
        m_lockSrcBtn = findViewById(R.id.sys_locksrcbtn);
        m_lockSrcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSrcLock();
            }
        });

        /**
         * 源锁屏按钮初始显示
         */
        if (DataManager.getSrcLockVal(this) == 1) {
            // A stored value of 1 shows the on image; any other value, including 0, shows the off
            // image.
            m_lockSrcBtn.setImageDrawable(getDrawable(R.drawable.boost_btn_trip));
        } else {
            m_lockSrcBtn.setImageDrawable(getDrawable(R.drawable.boost_btn_shut));
        }

        if (!ValueManager.mSwitch) {
            // GONE also removes the button's layout space, so the rows below it move up.
            m_feedbtn.setVisibility(View.GONE);
        }

        /**
         * 关闭不需要的页面
         */
        if (MainActivity.instance != null) {
            // Calls init on the shared MainActivity instance only when one exists; the null check
            // covers the case where it has not been created or has been cleared.
            MainActivity.instance.init();
        }

    }

    /**
     * 刷新缓存大小
     */
    private void refreshCache() {
        // Any exception from reading the size is caught and printed, so the text keeps its
        // previous value and the screen still opens.
        try {
            m_CacheText.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 源锁屏按钮点击  只控制打开 关闭 不涉及封面屏幕选择
     */
    private void clickSrcLock() {
        // Toggles between the two values: 0 becomes 1 and any other value becomes 0. For example,
        // a stored 2 shows the off image on load, and the first click writes 0, so the image does
        // not change.
        if (DataManager.getSrcLockVal(this) == 0) {
            DataManager.setSrcLockVal(this, 1);
            m_lockSrcBtn.setImageDrawable(getDrawable(R.drawable.boost_btn_trip));
        } else {
            DataManager.setSrcLockVal(this, 0);
            m_lockSrcBtn.setImageDrawable(getDrawable(R.drawable.boost_btn_shut));
        }
    }

    /**
     * 锁屏点击
     */
    private void clickLock() {
        // Opens the lock-settings overlay over the settings list.
        m_lockView.setVisibility(View.VISIBLE);
    }

    /**
     * 锁屏页面返回
     */
    private void clickLockBack() {
        // Hides the lock-settings overlay again; the flag is already saved by clickSrcLock.
        m_lockView.setVisibility(View.GONE);
    }

    /**
     * 清理点击
     */
    private void clickClean() {
        //清理缓存
        CacheDataManager.clearAllCache(this);
        // Re-reads the size after clearing, so the label shows what is left rather than the old
        // total.
        refreshCache();
        Toast.makeText(this, "缓存清理完成", Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出点击
     */
    private void clickLogout() {

    }

    /**
     * 点击关于
     */
    private void clickAbout() {
        // Opens the about overlay, which holds the privacy and terms buttons.
        m_aboutView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击关于页面返回按钮
     */
    private void clickAboutBack() {
        // Hides the about overlay without finishing the activity.
        m_aboutView.setVisibility(View.GONE);
    }

    /**
     * 点击反馈
     */
    private void clickFeed() {
    }
}
