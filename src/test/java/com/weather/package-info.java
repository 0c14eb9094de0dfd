/**
 * All the tests here draw with Robolectric's native graphics, as the screen walk must, so that they share
 * one sandbox: the map's native renderer can load in only one class loader of the test JVM.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.weather;

import org.robolectric.annotation.GraphicsMode;
