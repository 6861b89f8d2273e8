/*
 * Maps a badge to the userBadge table through ActiveAndroid and to JSON through Jackson, with four
 * text columns and a link to its owning User.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@Table(name = "userBadge")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class UserBadge extends Model implements Serializable {

    @Column(name = "bonus")
    private String bonus;

    @Column(name = "image")
    private String image;

    @Column(name = "object")
    private String object;

    @Column(name = "title")
    private String title;

    /**
     * Foreign key to the user row; User.getBadgeList finds badges by this column name, and CASCADE
     * makes the database delete a user's badges when that user row is deleted. A badge saved while
     * this is null belongs to no user.
     */
    @Column(name = "user", onDelete = Column.ForeignKeyAction.CASCADE)
    public User user;

    public String getBonus() {
        return bonus;
    }

    public String getImage() {
        return image;
    }

    public String getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
