/*
 * ProgressModel adds a nullable isLoad flag to ActiveAndroid's Model; Jackson exposes it as the
 * property load through getLoad and setLoad.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.Model;

import java.io.Serializable;

public abstract class ProgressModel extends Model implements Serializable {

    private Boolean isLoad;

    public Boolean getLoad() {
        return isLoad;
    }

    public void setLoad(Boolean load) {
        isLoad = load;
    }
}
