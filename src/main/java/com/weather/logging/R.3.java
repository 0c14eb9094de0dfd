/*
 * Declares an empty final class with no members.
 */
package com.weather.logging;

public final class R {
	/**
	 * The private constructor stops any instance being created.
	 */
	private R() {
	}
}
