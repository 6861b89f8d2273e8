/*
 * Post_ subclasses Post and holds a Context, and the ActiveAndroid @Table annotation names its
 * table Post. getInstance_ builds a new instance on every call, and init_ is empty.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@com.activeandroid.annotation.Table(name = "Post")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Post_ extends Post {

  private android.content.Context context_;

  private Post_(android.content.Context context) {
    context_ = context;
    init_();
  }

  public static Post_ getInstance_(android.content.Context context) {
    return new Post_(context);
  }

  private void init_() {
  }

  public void rebind(android.content.Context context) {
    context_ = context;
    init_();
  }

}
