package com.weather.pangea.util;

/**
 * An interface to implement when you want an object to have a weight.
 */
public interface Weighable {
    /**
     * No range or sign is imposed on the weight here.
     */
    int getWeight();
}
