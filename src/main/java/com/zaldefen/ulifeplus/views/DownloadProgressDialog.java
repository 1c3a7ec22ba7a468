/*
 * A modal dialog that shows a progress bar, a "progress/max" label and a cancel button whose
 * action the caller supplies. Touching outside does not close it, and dismissing resets the bar to
 * zero so a reused dialog starts empty.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class DownloadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView progressText;
    private Button cancelButton;

    public DownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.item_down_load_dialog);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
        progressText = (TextView) findViewById(R.id.tv_update_progress);
        cancelButton = (Button) findViewById(R.id.btn_cancel_update);
        setCanceledOnTouchOutside(false);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * For example, updateProgress(30, 120) fills a quarter of the bar and shows "30/120".
     */
    public void updateProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        progressText.setText(progress + "/" + max);
    }

    /**
     * The listener only receives the click; it must call dismiss itself if the dialog should
     * close.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public void dismiss() {
        // Only the bar is zeroed; the label keeps its last text until the next update.
        progressBar.setProgress(0);
        super.dismiss();
    }
}
