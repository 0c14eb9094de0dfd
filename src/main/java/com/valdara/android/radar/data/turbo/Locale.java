/*
 * Gson model for a four-part locale: locale1 and locale4 must be JSON strings, while locale2 and
 * locale3 accept any JSON value.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Locale {

    @Expose
    @SerializedName("locale1")
    private String locale1;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON: a string gives a String, a
     * number a Double, an object a map and an array a list, while null stays null.
     */
    @Expose
    @SerializedName("locale2")
    private Object locale2;
    @Expose
    @SerializedName("locale3")
    private Object locale3;
    @Expose
    @SerializedName("locale4")
    private String locale4;

    public String getLocale1() {
        return locale1;
    }

    public void setLocale1(String locale1) {
        this.locale1 = locale1;
    }

    public Object getLocale2() {
        return locale2;
    }

    public void setLocale2(Object locale2) {
        this.locale2 = locale2;
    }

    public Object getLocale3() {
        return locale3;
    }

    public void setLocale3(Object locale3) {
        this.locale3 = locale3;
    }

    public String getLocale4() {
        return locale4;
    }

    public void setLocale4(String locale4) {
        this.locale4 = locale4;
    }

}
