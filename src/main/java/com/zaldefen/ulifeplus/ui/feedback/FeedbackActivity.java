/*
 * Feedback screen that only sets its toolbar title and goes back to the previous screen when the
 * back image is tapped, using the base class for layout and presenter wiring.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // The title is set in handleIntent, while initData is left empty.
        mTextTitle.setText(getString(R.string.feedback_page_title));
    }


    /**
     * This View.OnClickListener method is empty; the back tap arrives through onViewClicked via
     * the binding class.
     */
    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }
}
