package com.weather.pangea.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierDefault;

/**
 * Meta annotation for indicating elements containing method(s) that are not supported with Google Maps.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@TypeQualifierDefault(ElementType.METHOD)
public @interface NotGoogleMapsSupported {
}
