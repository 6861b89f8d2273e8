package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Match_ extends Match {

  private android.content.Context context_;

  private Match_(android.content.Context context) {
    context_ = context;
    init_();
  }

  /**
   * Builds a new instance on every call, so nothing is shared between callers.
   */
  public static Match_ getInstance_(android.content.Context context) {
    return new Match_(context);
  }

  private void init_() {
  }

  /**
   * Only swaps the stored context. init_ has no body, so no other state is reset.
   */
  public void rebind(android.content.Context context) {
    context_ = context;
    init_();
  }

}
