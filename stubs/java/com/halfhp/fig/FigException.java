/*
 * Stand-in for figlib (com.halfhp.fig, a runtime dependency of androidplot that is not served):
 * androidplot's Plot catches this exception around its XML attribute reader, so the class must
 * exist for Plot to load. The app never has androidplot read plot attributes.
 */
package com.halfhp.fig;

public class FigException extends Exception {
}
