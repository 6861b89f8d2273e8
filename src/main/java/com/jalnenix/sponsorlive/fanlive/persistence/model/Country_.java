/*
 * Subclass that pairs a Country with an Android Context and maps to the same Country table.
 * Instances come only from getInstance_, which builds a new object on every call. rebind swaps the
 * context and reruns init_, which has no body.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "Country")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Country_
        extends Country
{

    private Context context_;

    private Country_(Context context) {
        context_ = context;
        init_();
    }

    public static Country_ getInstance_(Context context) {
        return new Country_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
