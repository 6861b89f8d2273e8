/*
 * Scorer_ subclasses Scorer and holds a Context. getInstance_ returns a new instance on every
 * call, and rebind only replaces the context because init_ is empty.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Scorer_ extends Scorer {

  private android.content.Context context_;

  private Scorer_(android.content.Context context) {
    context_ = context;
    init_();
  }

  public static Scorer_ getInstance_(android.content.Context context) {
    return new Scorer_(context);
  }

  private void init_() {
  }

  public void rebind(android.content.Context context) {
    context_ = context;
    init_();
  }

}
