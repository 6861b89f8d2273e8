package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.support.v4.app.DialogFragment;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.view.activity.BaseActivity;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;

/**
 * Base of the app's dialogs: injected messages, EventBus registration for the dialogs'
 * @Subscribe methods and the response check.
 */
@EFragment
public abstract class BaseDialog extends DialogFragment {

    @StringRes(R.string.error_connection_ops)
    String errorConnectionOps;

    @StringRes(R.string.error_try_again)
    String errorTryAgain;

    @Override
    public void onStart() {
        super.onStart();
        BaseActivity.registerBus(this);
    }

    @Override
    public void onStop() {
        BaseActivity.unregisterBus(this);
        super.onStop();
    }

    /** "again" to retry, "handler" on success, otherwise the message to show (see BaseActivity). */
    String handleResponse(CommonResponse response) {
        return BaseActivity.responseResult(getContext(), response, errorConnectionOps, errorTryAgain);
    }
}
