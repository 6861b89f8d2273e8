/*
 * Season_ subclasses Season and holds a Context. getInstance_ returns a new instance on every
 * call, and rebind only replaces the context because init_ is empty.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Season_ extends Season {

  private android.content.Context context_;

  private Season_(android.content.Context context) {
    context_ = context;
    init_();
  }

  public static Season_ getInstance_(android.content.Context context) {
    return new Season_(context);
  }

  private void init_() {
  }

  public void rebind(android.content.Context context) {
    context_ = context;
    init_();
  }

}
