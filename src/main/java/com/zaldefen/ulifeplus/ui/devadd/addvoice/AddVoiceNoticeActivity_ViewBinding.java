/*
 * Sets the title field and routes the next-step button and the question text to one onClick(View).
 * That method picks the action by view id. Both views are held so unbind can remove their
 * listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AddVoiceNoticeActivity_ViewBinding implements Unbinder {
    private AddVoiceNoticeActivity target;

    private View nextStepView;
    private View voiceQuestView;

    @UiThread
    public AddVoiceNoticeActivity_ViewBinding(AddVoiceNoticeActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views share this forwarding body; the id switch in the activity decides the
                // outcome.
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.tv_voice_quest, "method 'onClick'");
        voiceQuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Makes repeat unbind calls a no-op.
        if (target == null) {
            return;
        }
        target = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        voiceQuestView.setOnClickListener(null);
        voiceQuestView = null;
    }

}
