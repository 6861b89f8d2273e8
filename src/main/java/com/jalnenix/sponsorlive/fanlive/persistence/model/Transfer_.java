/*
 * Subclass of Transfer created only by getInstance_, which records the Context and calls init_;
 * rebind overwrites that Context and calls the empty init_ once more.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Transfer_
    extends Transfer
{

    private Context context_;

    private Transfer_(Context context) {
        context_ = context;
        init_();
    }

    public static Transfer_ getInstance_(Context context) {
        return new Transfer_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
