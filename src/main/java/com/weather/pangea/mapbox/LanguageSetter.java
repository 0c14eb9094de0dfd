package com.weather.pangea.mapbox;

import com.google.gson.JsonSyntaxException;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Provides a method that alters expressions from a {@link Style} that is passed in. It then sets the
 * property expression back onto {@link SymbolLayer}s that have expressions that refer to a
 * 'name' or 'abbr' source. Other property values will be unchanged.
 */
class LanguageSetter {
    private static final String NAME_BASE = "name";
    /**
     * Matches the string form ["get", "name"] or ["get", "name_xx"]. It depends on the exact ", "
     * spacing of Expression.toString, so other spacing would not match.
     */
    private static final Pattern NAME_EXPRESSION_REGEX =
            Pattern.compile("\\[\"get\", \"name\"]|\\[\"get\", \"name_[^\"]+\"]");
    private static final String ABBREVIATION_BASE = "abbr";
    private static final Pattern ABBREVIATION_EXPRESSION_REGEX =
            Pattern.compile("\\[\"get\", \"abbr\"]|\\[\"get\", \"abbr_[^\"]+\"]");
    private static final Expression[] ZERO_LENGTH_ARRAY = new Expression[0];
    private final LanguageMapper languageMapper;

    LanguageSetter(final LanguageMapper languageMapper) {
        this.languageMapper = languageMapper;
    }

    private String createExpressionBody(final String key, final String language) {
        // For example, key "name" with language "zh-Hans" gives "name_zh-Hans".
        return String.format("%s_%s", key, language);
    }

    private Collection<Expression> createRowExpression(final String key, final String locale) {
        final String expressionBody = createExpressionBody(key, locale);
        return Arrays.asList(Expression.has(expressionBody), Expression.get(expressionBody));
    }

    private Expression createSwitchCaseExpression(final String key,
                                                  final Collection<String> supportedLocales) {
        // With no languages, the plain key lookup is used so the text still shows.
        if (supportedLocales.isEmpty()) {
            // no supported locales, don't create a switch/case expression
            return Expression.get(key);
        }

        // Each language adds two entries, a has-test and a get, plus one default. For ["en","fr"]
        // that is 5 entries, and the first language whose property exists wins.
        final Collection<Expression> switchCases =
                new ArrayList<>(supportedLocales.size() * 2 + 1);
        for (String supportedLanguage : supportedLocales) {
            switchCases.addAll(createRowExpression(key, supportedLanguage));
        }

        // add the generic key as the default
        switchCases.add(Expression.get(key));
        return Expression.switchCase(switchCases.toArray(ZERO_LENGTH_ARRAY));
    }

    private void updateExpression(final SymbolLayer symbolLayer,
                                  final Expression expression,
                                  final Expression nameReplacement,
                                  final Expression abbrReplacement) {
        // Replaces the name and abbreviation lookups in the expression's string form.
        String textFieldProperty = expression.toString();
        // Lookups that are already localized, such as name_de, also match, so the style's own
        // language choice is replaced too.
        String expressionString = NAME_EXPRESSION_REGEX
                .matcher(textFieldProperty)
                .replaceAll(nameReplacement.toString());
        expressionString = ABBREVIATION_EXPRESSION_REGEX
                .matcher(expressionString)
                .replaceAll(abbrReplacement.toString());
        // If the rewritten string fails to parse, the layer's text field is left unchanged.
        try {
            symbolLayer.setProperties(PropertyFactory.textField(Expression.raw(expressionString)));
        } catch (JsonSyntaxException jse) {
            // ignore this exception as the raw expression is invalid. We
            // certainly don't want to crash because the style was bad!
        }
    }

    /**
     * Looks at a style and updates the layers in it based on the languages set.
     *
     * @param style Mapbox Style
     */
    void updateLanguage(Style style) {
        final Collection<String> languages = languageMapper.getAvailableCodes(style);
        // Both replacements are built once per style and reused for every symbol layer.
        final Expression nameReplacement = createSwitchCaseExpression(NAME_BASE, languages);
        final Expression abbrReplacement = createSwitchCaseExpression(ABBREVIATION_BASE, languages);

        for (Layer layer : style.getLayers()) {
            if (layer instanceof SymbolLayer) {
                SymbolLayer symbolLayer = (SymbolLayer) layer;
                Expression expression = symbolLayer.getTextField().getExpression();
                // A text field that holds a constant instead of an expression is skipped.
                if (expression != null) {
                    updateExpression(symbolLayer, expression, nameReplacement, abbrReplacement);
                }
            }
        }
    }
}
