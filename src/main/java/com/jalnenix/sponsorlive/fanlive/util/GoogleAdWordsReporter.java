/*
 * Singleton-scoped bean with report calls for registration, subscriptions and purchases; each
 * method body is empty.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;

import org.androidannotations.annotations.EBean;

/**
 * Adwords Reporting Methods
 */
@EBean( scope = EBean.Scope.Singleton )
public class GoogleAdWordsReporter
{
	public void reportRegistration( Context context )
	{
	}

	public void reportSubscription( Context context , String price )
	{
	}

	public void reportSubscription( Context context , Float price )
	{
	}

	public void reportBuy( Context context , Float price )
	{
	}
}
