package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.style.sources.VectorSource;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Provides a method that looks at a set of supplied {@link Locale}s and examines the {@link
 * Style} to create a list of available languages to be used with the Mapbox SDK
 */
class LanguageMapper {

    private static final String TAG = "LanguageMapper";

    private static final String URL_VECTOR_SOURCE_V8 = "mapbox.mapbox-streets-v8";
    private static final String TRADITIONAL_CHINESE_CODE_V8 = "Hant";
    private static final String SIMPLIFIED_CHINESE_CODE = "Hans";
    private final Collection<Locale> locales;

    LanguageMapper(final Collection<Locale> locales) {
        Preconditions.checkNotNull(locales, "locales cannot be null");
        // The locales are copied, so later changes to the caller's collection do not change the
        // codes. The copy's order sets the output order.
        this.locales = new ArrayList<>(locales);
    }

    /**
     * Locale.SIMPLIFIED_CHINESE always gives "zh-Hans". Any other Chinese locale gives "zh-Hant"
     * when a v8 streets source exists, and plain "zh" otherwise.
     */
    private String getChineseCode(final Locale locale, final boolean hasV8Source) {
        StringBuilder code = new StringBuilder(Locale.CHINESE.getLanguage());
        if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            code.append('-').append(SIMPLIFIED_CHINESE_CODE);
        } else if (hasV8Source) {
            code.append('-').append(TRADITIONAL_CHINESE_CODE_V8);
        }
        return code.toString();
    }

    /**
     * Only a vector source with a non-null url that contains the v8 streets id counts. The first
     * match ends the scan.
     */
    private boolean hasVectorV8Source(final Iterable<Source> sources) {
        for (Source source : sources) {
            if (source instanceof VectorSource) {
                final String url = ((VectorSource) source).getUrl();
                if (url != null && url.contains(URL_VECTOR_SOURCE_V8)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isChineseLocale(final Locale locale) {
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    /**
     * Gets a list of locale strings of the style
     *
     * @param style Mapbox Style
     * @return locale strings for all of the locales passed into the class's {@link
     * #LanguageMapper} constructor.
     */
    Collection<String> getAvailableCodes(final Style style) {
        final List<Source> sources = style.getSources();

        // Use linked hash set to preserve the locale ordering.
        final Set<String> languageCodes = new LinkedHashSet<>();
        // This is worked out once per style and shared by every Chinese locale.
        boolean hasV8Source = hasVectorV8Source(sources);

        // Duplicate codes collapse, keeping the first position. For example, en_US and en_GB both
        // give "en", which appears once.
        for (Locale locale : locales) {
            if (isChineseLocale(locale)) {
                languageCodes.add(getChineseCode(locale, hasV8Source));
            } else {
                languageCodes.add(locale.getLanguage());
            }
        }
        LogUtil.d(TAG, "Setting languages to", languageCodes);
        return languageCodes;
    }
}
