/*
 * Declares an empty final holder class whose private constructor blocks any instantiation.
 */
package com.weather.logging;

@SuppressWarnings({"unused", "UnusedDeclaration", "TypeMayBeWeakened"})
public final class R {
    private R() { }

}
