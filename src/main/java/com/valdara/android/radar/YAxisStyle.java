/*
 * Immutable holder built through its public constructor: the axis side, the text look, the
 * java.text.Format that writes each label, and a shadow switch kept apart from the TextStyle's own
 * enableShadow flag.
 */
package com.valdara.android.radar;

import java.text.Format;

/**
 * How the labels of one y axis look and how their values are written.
 */
public class YAxisStyle {

    private final YAxisType axisType;
    private final TextStyle textStyle;
    private final Format axisFormat;
    private final boolean shadowEnabled;

    public YAxisStyle(YAxisType axisType, TextStyle textStyle, Format axisFormat, boolean shadowEnabled) {
        this.axisType = axisType;
        this.textStyle = textStyle;
        this.axisFormat = axisFormat;
        this.shadowEnabled = shadowEnabled;
    }

    public YAxisType getAxisType() {
        return axisType;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public Format getAxisFormat() {
        return axisFormat;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }
}
