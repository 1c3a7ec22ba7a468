/*
 * CameraBindPresenter for the AddCameraActivity screens: each step is shown on the view, a failure
 * also as a toast.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import com.haojingled.HomeLight.R;

/**
 * Extends the shared camera binding flow so that each step also updates an AddCameraContract.View.
 */
public class AddCameraPresenter extends CameraBindPresenter<AddCameraContract.View> {

    @Override
    public void findAndBind() {
        // The search step shows before super starts the scan. A match later calls bind, which this
        // class overrides, so the view moves on to the binding step.
        view.showSearching();
        super.findAndBind();
    }

    @Override
    public void bind(int bindFlag) {
        view.showBinding();
        super.bind(bindFlag);
    }

    /**
     * Nothing to do here, because the bind call that follows a match already shows the binding
     * step.
     */
    @Override
    protected void onCameraFound() {
    }

    @Override
    protected void onCameraNotFound() {
        showToast(activity.getString(R.string.add_dev_lan_add_error_msg));
        view.showFailed();
    }

    @Override
    protected void onBound(int code) {
        // Only code 0 counts as added. Any other code gets a toast and the retry state.
        if (code == 0) {
            showToast(activity.getString(R.string.bind_dev_success));
            view.showAdded();
        } else {
            showBindError(code);
            view.showFailed();
        }
    }
}
