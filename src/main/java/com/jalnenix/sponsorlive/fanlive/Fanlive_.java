/*
 * Subclass that records itself as a static instance and supplies the NetworkAvailability bean
 * before Fanlive.onCreate uses it.
 */
package com.jalnenix.sponsorlive.fanlive;

import com.jalnenix.sponsorlive.fanlive.util.NetworkAvailability_;

public final class Fanlive_
    extends Fanlive
{

    private static Fanlive INSTANCE_;

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        networkAvailability = NetworkAvailability_.getInstance_(this);
    }

    public static Fanlive getInstance() {
        return INSTANCE_;
    }

    /**
     * Overwrites the stored instance, so getInstance returns the given object from then on.
     */
    public static void setForTesting(Fanlive context) {
        INSTANCE_ = context;
    }

}
