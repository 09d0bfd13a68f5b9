/*
 * Progress dialog whose percent label is recomputed from the bar after every setMax or
 * setProgress, so the label always matches the bar's current values.
 */
package com.lansanix.publicoa.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanix.publicoa.R;

/**
 * 下载进度对话框：圆形进度条和百分比
 */
public class RoundProgressDialog extends Dialog {

    private ProgressBar mProgressBar;
    private TextView mPercent;

    public RoundProgressDialog(Context context) {
        super(context, R.style.round_dialog);
        setContentView(R.layout.dialog_roundprogress);
        setCanceledOnTouchOutside(false);
        mProgressBar = (ProgressBar) findViewById(R.id.roundprogressbar);
        mPercent = (TextView) findViewById(R.id.percent);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
        showPercent();
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        showPercent();
    }

    private void showPercent() {
        int max = mProgressBar.getMax();
        // Multiplies as a long so that large counts cannot overflow before the division; for
        // example, 512 of 2048 gives 25%. A max of 0 shows 0% instead of dividing by zero.
        mPercent.setText((max > 0 ? (int) (mProgressBar.getProgress() * 100L / max) : 0) + "%");
    }
}
