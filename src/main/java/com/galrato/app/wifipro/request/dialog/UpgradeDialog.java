package com.galrato.app.wifipro.request.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.rsp.UpgradeRspInfo;

/**
 * 升级提示：强制升级时没有取消；被动检测时取消会计入提示次数
 */
public class UpgradeDialog extends Dialog {
    private boolean urActive;
    private UpgradeRspInfo upgradeInfo;
    private View.OnClickListener onUpgradeListener;

    public UpgradeDialog(boolean urActive, Activity activity, UpgradeRspInfo upgradeInfo, View.OnClickListener onUpgradeListener) {
        super(activity);
        this.urActive = urActive;
        this.upgradeInfo = upgradeInfo;
        this.onUpgradeListener = onUpgradeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        ((TextView) findViewById(R.id.upgrade_version)).setText("发现新版本 " + upgradeInfo.getVersion());
        findViewById(R.id.upgrade_ok).setOnClickListener(onUpgradeListener);
        View cancelBtn = findViewById(R.id.upgrade_cancel);
        if (1 == upgradeInfo.getForceupgrade()) {
            cancelBtn.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!urActive) {
                    LaiMiManager.getInstance().saveUpgradeCancelInfo(upgradeInfo.getVersion());
                }
                dismiss();
            }
        });
    }
}
