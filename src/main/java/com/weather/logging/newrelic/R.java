package com.weather.logging.newrelic;

public final class R {
	private R() {
	}

}
