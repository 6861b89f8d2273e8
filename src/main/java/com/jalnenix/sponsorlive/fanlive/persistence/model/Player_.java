/*
 * Player_ subclasses Player and holds a Context. getInstance_ returns a new instance on every
 * call, and rebind only replaces the context because init_ does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Player_ extends Player {

  private android.content.Context context_;

  private Player_(android.content.Context context) {
    context_ = context;
    init_();
  }

  public static Player_ getInstance_(android.content.Context context) {
    return new Player_(context);
  }

  private void init_() {
  }

  public void rebind(android.content.Context context) {
    context_ = context;
    init_();
  }

}
