package com.valdara.android.radar.data.targeting.wfx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a WeatherFX targeting answer: the wfxtg block with the current segments and the
 * scatter segments per zip. Blocks left out of the response stay null.
 */
public class Wfx {

    @Expose
    @SerializedName("wfxtg")
    private Wfxtg wfxtg;

    public Wfxtg getWfxtg() {
        return wfxtg;
    }

    @Override
    public String toString() {
        return "Wfx{wfxtg=" + wfxtg + '}';
    }

    public static class Wfxtg {

        @Expose
        @SerializedName("current")
        private List<String> current;
        @Expose
        @SerializedName("scatterSegs")
        private List<ScatterSeg> scatterSegs;

        public List<String> getCurrent() {
            return current;
        }

        public List<ScatterSeg> getScatterSegs() {
            return scatterSegs;
        }

        @Override
        public String toString() {
            return "Wfxtg{current=" + current + ", scatterSegs=" + scatterSegs + '}';
        }
    }
}
