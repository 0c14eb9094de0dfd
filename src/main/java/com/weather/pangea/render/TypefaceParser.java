/*
 * Turns font description strings into Android Typefaces. Each string is split on single spaces and
 * lowercased, with empty and "regular" tokens dropped. The first token picks the family, and
 * Roboto weight and width words become suffixes on "sans-serif". The tokens left over supply bold
 * and italic. For example, "Roboto Condensed Light Italic" becomes sans-serif-condensed-light in
 * italic. The token list is edited in place as each part is consumed.
 */
package com.weather.pangea.render;

import android.graphics.Typeface;

import com.weather.pangea.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.CheckForNull;

public class TypefaceParser {

    private static final String ROBOTO = "roboto";
    private static final String WHITESPACE_SPLITTER = " ";
    private static final String ROBOTO_MAIN_PART = "sans-serif";
    private static final String ITALIC_STYLE = "italic";
    private static final String BOLD_STYLE = "bold";
    private static final String CONDENSED = "condensed";
    private static final String LIGHT = "light";
    private static final String BLACK = "black";
    private static final String REGULAR = "regular";
    private static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
    private static final String MEDIUM = "medium";
    private static final String THIN = "thin";

    /*
     * Maps non-roboto font family names to their android counterpart
     */
    private static final Map<String, String> NON_ROBOTO_FAMILY_NAMES = new HashMap<>();

    static {
        // Keys match the lowercased first token. A family that is not listed gives a null main
        // part, and the string is then rejected.
        NON_ROBOTO_FAMILY_NAMES.put("noto", "serif");
        NON_ROBOTO_FAMILY_NAMES.put("droid", "monospace");
        NON_ROBOTO_FAMILY_NAMES.put("cutive", "serif-monospace");
        NON_ROBOTO_FAMILY_NAMES.put("coming", "casual");
        NON_ROBOTO_FAMILY_NAMES.put("dancing", "cursive");
        NON_ROBOTO_FAMILY_NAMES.put("carrois", "sans-serif-smallcaps");
    }

    /**
     * Takes the first token off the list, so later steps see only what follows the family name.
     */
    private FontFamily getFontFamily(List<String> typefaceData) {
        if (typefaceData.isEmpty()) {
            return new FontFamily();
        }
        String mainPart = typefaceData.get(0);
        //lets move on in the list
        typefaceData.remove(mainPart);
        if (mainPart.equalsIgnoreCase(ROBOTO)) {
            return parseRoboto(typefaceData);
        } else {
            FontFamily parsedNonRoboto = new FontFamily();
            String androidMainPart = NON_ROBOTO_FAMILY_NAMES.get(mainPart.toLowerCase(DEFAULT_LOCALE));
            parsedNonRoboto.mainPart = androidMainPart;
            return parsedNonRoboto;
        }
    }

    @CheckForNull
    Typeface parseString(String data) {
        // Null, empty or whitespace-only input yields null.
        if (StringUtil.isEmptyWhenTrimmed(data)) {
            return null;
        }
        // Double spaces produce empty tokens, which prepareData drops.
        String[] typeface = data.split(WHITESPACE_SPLITTER);
        List<String> typefaceData = prepareData(typeface);

        FontFamily fontFamily = getFontFamily(typefaceData);

        if (fontFamily.isValid()) {
            // Style comes from at most the last two remaining tokens, and plain NORMAL is used
            // when none are left.
            int textStyle = typefaceData.isEmpty() ? Typeface.NORMAL : getTextStyle(prepareStyles(typefaceData));
            return Typeface.create(fontFamily.fontName(), textStyle);
        } else {
            return null;
        }
    }

    /**
     * The first string that parses wins. If none parses, including for an empty iterable,
     * Typeface.DEFAULT is returned.
     */
    public Typeface parseStrings(Iterable<String> data) {
        for (String string : data) {
            Typeface typeface = parseString(string);
            if (typeface != null) {
                return typeface;
            }
        }
        return Typeface.DEFAULT;
    }

    /**
     * Adds the flag values (NORMAL 0, BOLD 1, ITALIC 2), so "bold" followed by "italic" gives 3,
     * which is BOLD_ITALIC.
     */
    private int getTextStyle(Iterable<String> parsed) {
        int result = Typeface.NORMAL;
        for (String s : parsed) {
            if (s.equalsIgnoreCase(ITALIC_STYLE)) {
                result += Typeface.ITALIC;
            } else if (s.equalsIgnoreCase(BOLD_STYLE)) {
                result += Typeface.BOLD;
            }
        }
        return result;
    }

    /**
     * After "condensed", a following light or medium becomes the third part. Any other following
     * token is stepped over but stays in the list for style parsing; for example, "condensed bold"
     * leaves "bold". A standalone light, medium, thin or black becomes the second part and ends
     * the scan.
     */
    private FontFamily parseRoboto(Iterable<String> fontFamilyData) {
        FontFamily fontFamily = new FontFamily();
        fontFamily.mainPart = ROBOTO_MAIN_PART;

        Iterator<String> iterator = fontFamilyData.iterator();

        while (iterator.hasNext()) {
            String s = iterator.next();
            if (s.equalsIgnoreCase(CONDENSED)) {
                fontFamily.secondPart = CONDENSED;
                iterator.remove();

                // the weight after "condensed" is optional
                if (iterator.hasNext()) {
                    String next = iterator.next();
                    if (next.equalsIgnoreCase(LIGHT) || next.equalsIgnoreCase(MEDIUM)) {
                        fontFamily.thirdPart = next.toLowerCase(DEFAULT_LOCALE);
                        iterator.remove();
                    }
                }
            } else if (s.equalsIgnoreCase(LIGHT) || s.equalsIgnoreCase(MEDIUM)
                    || s.equalsIgnoreCase(THIN) || s.equalsIgnoreCase(BLACK)) {
                fontFamily.secondPart = s.toLowerCase(DEFAULT_LOCALE);
                iterator.remove();
                break;
            }
        }
        return fontFamily;
    }

    /**
     * Lowercases with a fixed English locale so matching does not depend on the device locale.
     */
    private List<String> prepareData(String... typefaceData) {
        List<String> result = new ArrayList<>(typefaceData.length);
        for (String s : typefaceData) {
            if (!s.isEmpty() && !s.equalsIgnoreCase(REGULAR)) {
                result.add(s.toLowerCase(DEFAULT_LOCALE));
            }
        }
        return result;
    }

    private Iterable<String> prepareStyles(List<String> styles) {
        int size = styles.size();
        // Keeps only the last two tokens: [a, bold, italic] becomes [bold, italic].
        return size > 2 ? styles.subList(size - 2, size) : styles;
    }

    /**
     * Family name pieces that are joined with hyphens, such as sans-serif, condensed and light,
     * giving "sans-serif-condensed-light".
     */
    private static class FontFamily {
        @CheckForNull
        private String mainPart;
        private String secondPart;
        private String thirdPart;

        public String fontName() {
            return mainPart
                    + (secondPart != null ? "-" + secondPart : "")
                    + (thirdPart != null ? "-" + thirdPart : "");
        }

        /**
         * Only a family with a known main part can be turned into a Typeface.
         */
        boolean isValid() {
            return mainPart != null;
        }
    }
}
