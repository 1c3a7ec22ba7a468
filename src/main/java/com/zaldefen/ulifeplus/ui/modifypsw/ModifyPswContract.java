package com.zaldefen.ulifeplus.ui.modifypsw;

/** What ModifyPswPresenter asks of the change-password screen. */
public interface ModifyPswContract {
    interface View {
        void onPasswordModified();
    }
}
