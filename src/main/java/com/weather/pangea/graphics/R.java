package com.weather.pangea.graphics;

public final class R {

  private R() {
  }
}
