/*
 * Broadcast receiver declared through the EReceiver annotation; onReceive gets each delivered
 * intent and returns without acting on it.
 */
package com.jalnenix.sponsorlive.fanlive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.annotations.EReceiver;

@EReceiver
public class ConnectionReceiver
		extends BroadcastReceiver
{
	@Override
	public void onReceive( Context context , Intent intent )
	{
	}
}
