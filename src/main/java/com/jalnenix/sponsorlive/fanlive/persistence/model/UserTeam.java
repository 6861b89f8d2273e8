/*
 * ActiveAndroid model for the UserTeam table, one row per team linked to a user, with columns for
 * the team id, name, logo and two further id strings. Jackson can fill it from JSON while ignoring
 * unknown fields, and Serializable lets a loaded row be written out whole. Every field except user
 * is private and reached through its getter and setter.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@Table(name = "UserTeam")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class UserTeam extends Model implements Serializable
{
	@Column(name = "team_id")
	private String team_id;

	@Column(name = "name")
	private String name;

	@Column(name = "logo")
	private String logo;

	@Column(name = "team_id_orange")
	private String team_id_orange;

	@Column( name = "league_id_orange")
	private String league_id_orange;

	/**
	 * Foreign-key column to the User table; with CASCADE, deleting the referenced User row deletes
	 * its UserTeam rows too. This field is public, unlike the other columns.
	 */
	@Column( name = "User", onDelete = Column.ForeignKeyAction.CASCADE)
    public User user;

	public String getLeague_id_orange() {
		return league_id_orange;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getTeam_id() {
		return team_id;
	}

	public String getTeam_id_orange() {
		return team_id_orange;
	}

	public User getUser() {
		return user;
	}

	public void setLeague_id_orange(String league_id_orange) {
		this.league_id_orange = league_id_orange;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public void setTeam_id_orange(String team_id_orange) {
		this.team_id_orange = team_id_orange;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
