package com.galrato.app.wifipro.request.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.view.LineProgress;

/**
 * 升级包下载进度
 */
public class UpgradeDownloadDialog extends Dialog {
    private LineProgress progressView;
    private TextView progressText;

    public UpgradeDownloadDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_download);
        progressView = findViewById(R.id.upgrade_progress);
        progressText = findViewById(R.id.upgrade_progress_text);
    }

    public void refreshProgress(long curLength, long totalLength, int progress) {
        if (progressView == null) {
            return;
        }
        String[] cur = LaiMiManager.getInstance().formatSpaceSize(curLength);
        String[] total = LaiMiManager.getInstance().formatSpaceSize(totalLength);
        progressView.setProgress(progress);
        progressText.setText(cur[0] + cur[1] + "/" + total[0] + total[1]);
    }
}
