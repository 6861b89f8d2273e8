/*
 * Sends Google Analytics events through the application's default tracker: reportLogin sends
 * category Account with action Log In, and reportAccountSetUp sends Account with Account Set Up.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import com.google.android.gms.analytics.HitBuilders;
import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

/**
 * Clase ayudante para tracking con Google Analytics SDK
 *
 */
@EBean( scope = EBean.Scope.Singleton )
public class GoogleAnalyticsReporter
{
	/**
	 * Application object injected through the App annotation; every hit goes to the Tracker its
	 * getDefaultTracker returns.
	 */
	@App Fanlive app;

	public void reportLogin( User user )
	{
		app
				.getDefaultTracker()
				.send( new HitBuilders.EventBuilder()
										.setCategory( "Account" )
										.setAction( "Log In" )
										.build() );
	}

	public void reportAccountSetUp( User user )
	{
		app
				.getDefaultTracker()
				.send( new HitBuilders.EventBuilder()
										.setCategory( "Account" )
										.setAction( "Account Set Up" )
										.build() );
	}
}
