/*
 * Holds one ranking entry: a user, a points total, a position and a gift. Jackson fills it through
 * the setters and skips JSON fields the class does not declare, and Serializable lets the object
 * be written out whole.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class UserRank implements Serializable
{
	private User user;
	private int points;
	private int position;
	private Gift gift;

	public Gift getGift()
	{
		return gift;
	}

	public int getPoints()
	{
		return points;
	}

	public int getPosition()
	{
		return position;
	}

	public User getUser()
	{
		return user;
	}

	public void setGift( Gift gift )
	{
		this.gift = gift;
	}

	public void setPoints( int points )
	{
		this.points = points;
	}

	public void setPosition( int position )
	{
		this.position = position;
	}

	public void setUser( User user )
	{
		this.user = user;
	}

	/**
	 * Prints null for a missing user or gift.
	 */
	@Override
	public String toString()
	{
		// Only the user's first name is printed, not the whole User; the gift is concatenated, so
		// its own toString is used.
		return "UserRank{" +
				"user=" + ( user != null ? user.getFirst_name() : null ) +
				", points=" + points +
				", position=" + position +
				", gift=" + gift +
				'}';
	}
}
