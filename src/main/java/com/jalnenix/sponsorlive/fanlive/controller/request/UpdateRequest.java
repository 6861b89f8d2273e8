/*
 * Holds the three values an update may carry, email, pseudo and favorite_team, as Strings with
 * snake_case accessors.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

public class UpdateRequest {

    /**
     * Leaves all three fields null, so a binder can create the object and then fill only the
     * values present in the input.
     */
    public UpdateRequest() {
    }

    private String email;
    private String pseudo;
    private String favorite_team;

    public UpdateRequest(String email, String pseudo, String favorite_team) {
        this.email = email;
        this.pseudo = pseudo;
        this.favorite_team = favorite_team;
    }

    public String getEmail() {
        return email;
    }

    public String getFavorite_team() {
        return favorite_team;
    }

    public String getPseudo() {
        return pseudo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFavorite_team(String favorite_team) {
        this.favorite_team = favorite_team;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }
}
