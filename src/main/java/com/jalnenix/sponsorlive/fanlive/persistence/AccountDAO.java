package com.jalnenix.sponsorlive.fanlive.persistence;

import com.activeandroid.query.Select;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

import org.androidannotations.annotations.EBean;

/**
 * Local access to the stored user data
 */
@EBean(scope = EBean.Scope.Singleton)
public class AccountDAO {


    /**
     * This method returns the stored user
     */

    public User getUser() {
        // executeSingle returns null when no user row is stored; unlike LibraryDAO.getUser, query
        // errors reach the caller.
        return new Select().from(User.class).executeSingle();
    }

}
