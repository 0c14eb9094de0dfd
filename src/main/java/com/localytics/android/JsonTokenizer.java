/*
 * Reads JSON from an InputStreamReader one character at a time and builds Java values from it:
 * nextToken classifies the next non-whitespace input into tokenType and tokenValue, and nextValue
 * turns that current token into a String, Double, Boolean, null, List or Map. Objects and arrays
 * are handled by nextObject and nextArray, which call nextToken and nextValue for each member, so
 * nesting is handled by recursion. The instance holds the reader position, a shared scratch
 * buffer, a shared StringBuilder and one pushed-back character, so it must not be used from
 * several threads or several parses at once. nextToken must run before nextValue or tokenMatches,
 * because both read the token it stored. Failure is reported as BAD_RETURN_VALUE from nextValue
 * and as null from nextArray and nextObject.
 */
package com.localytics.android;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class JsonTokenizer {

    enum TokenType {

        NULL,
        TRUE,
        FALSE,
        STRING,
        NUMBER,
        START_ARRAY,
        END_ARRAY,
        START_OBJECT,
        END_OBJECT,
        COLON,
        COMMA;

        /**
         * Maps the six punctuation characters to their token types and returns null for any other
         * character; nextToken only calls it after checking controlCharacters.
         */
        static TokenType getTokenTypeForControlCharacter(final char controlCharacter) {
            switch (controlCharacter) {
                case '{':
                    return START_OBJECT;
                case '}':
                    return END_OBJECT;
                case '[':
                    return START_ARRAY;
                case ']':
                    return END_ARRAY;
                case ':':
                    return COLON;
                case ',':
                    return COMMA;
            }
            return null;
        }
    }

    /**
     * Sentinel that is distinct from every parsed value, needed because JSON null is a valid value
     * and so null cannot mean failure in nextValue.
     */
    final static Object BAD_RETURN_VALUE = new Object();

    /**
     * Single-character reads land in index 0, and keyword matching fills indexes 1 to 4 so that
     * five characters can hold "false".
     */
    private final char[] scratch = new char[5];
    /**
     * Shared by parseNumber and parseString, and emptied after each value they return.
     */
    private final StringBuilder sb = new StringBuilder();
    private final InputStreamReader reader;
    private final Set<Character> controlCharacters;
    private final Set<Character> numberCharacters;
    private final Set<Character> nonBeginningNumberCharacters;
    private TokenType tokenType;
    private Object tokenValue;
    /**
     * 0xFFFF means nothing is pushed back; parseNumber stores here the character that ended a
     * number, so nextToken sees it next.
     */
    private char prematurelyConsumed = 0xFFFF;

    JsonTokenizer(final InputStreamReader reader) {
        super();
        this.reader = reader;
        this.controlCharacters = new HashSet<Character>(
            Arrays.asList(
                Character.valueOf('{'),
                Character.valueOf('}'),
                Character.valueOf('['),
                Character.valueOf(']'),
                Character.valueOf(':'),
                Character.valueOf(',')));
        // Kept so that the same three characters are also placed in nonBeginningNumberCharacters.
        final Character dot, e, E;
        this.numberCharacters = new HashSet<Character>(
            Arrays.asList(
                Character.valueOf('0'),
                Character.valueOf('1'),
                Character.valueOf('2'),
                Character.valueOf('3'),
                Character.valueOf('4'),
                Character.valueOf('5'),
                Character.valueOf('6'),
                Character.valueOf('7'),
                Character.valueOf('8'),
                Character.valueOf('9'),
                Character.valueOf('-'),
                dot = Character.valueOf('.'),
                e = Character.valueOf('e'),
                E = Character.valueOf('E')));
        // These may appear inside a number but never start one
        this.nonBeginningNumberCharacters = new HashSet<Character>(
            Arrays.asList(
                dot,
                e,
                E));
    }

    /**
     * Expects the first character of the number in scratch[0], put there by nextToken. It appends
     * characters until one is not a number character, parses the text with Double.parseDouble and
     * pushes that character back; for example "-3.5e2]" gives -350.0 with ']' pushed back. Text
     * such as "1-2" passes the character test but makes parseDouble throw NumberFormatException.
     */
    private double parseNumber()
        throws IOException {
        this.sb.append(this.scratch[0]);
        while (this.reader.read(this.scratch, 0, 1) != -1) {
            final char c = this.scratch[0];
            if (!this.numberCharacters.contains(c)) {
                final double number = Double.parseDouble(this.sb.toString());
                this.sb.setLength(0);
                this.prematurelyConsumed = c;
                return number;
            }
            this.sb.append(c);
        }
        // End of stream also ends the number, and nothing is pushed back.
        final double number = Double.parseDouble(this.sb.toString());
        this.sb.setLength(0);
        return number;
    }

    /**
     * The opening quote has already been consumed by nextToken. Returns the characters up to the
     * first unescaped quote, with escape sequences kept as written, so backslashes are not
     * decoded; returns null if the stream ends first.
     */
    private String parseString()
        throws IOException {
        // Any character other than a backslash works here; it only means "the previous character
        // was not an escaping backslash".
        char backslash = '"';
        while (this.reader.read(this.scratch, 0, 1) != -1) {
            final char c = this.scratch[0];
            if (c == '"' && backslash != '\\') {
                final String possibleString = this.sb.toString();
                this.sb.setLength(0);
                return possibleString;
            }
            // After an escaping backslash the tracker is reset, so an escaped backslash cannot
            // escape the next quote; for input a\"b" the middle quote is kept and the last one
            // ends the string, giving a\"b.
            backslash = (backslash == '\\') ? '"' : c;
            this.sb.append(c);
        }
        return null;
    }

    /**
     * Called after the token that follows an item; a comma means another item follows.
     */
    boolean collectionHasNextItem() {
        return tokenMatches(TokenType.COMMA);
    }

    /**
     * Called after START_ARRAY. A ']' where an item is expected ends the loop, so [] gives an
     * empty list; [1,"a"] runs NUMBER, COMMA, STRING, END_ARRAY and gives [1.0, "a"].
     */
    List<Object> nextArray()
        throws IOException {
        final List<Object> collection = new ArrayList<Object>();
        boolean goodNext = true;
        boolean hasNextItem = true;
        Object item = null;
        while (hasNextItem) {
            goodNext = goodNext && nextToken();
            if (!goodNext || tokenMatches(TokenType.END_ARRAY)) {
                break;
            }
            goodNext = (item = nextValue()) != BAD_RETURN_VALUE;
            if (!goodNext) {
                break;
            }
            collection.add(item);
            goodNext = nextToken();
            hasNextItem = collectionHasNextItem();
            // After each item the token must be ',' or ']'; any other token, or end of stream,
            // makes the method return null.
            goodNext = goodNext && (hasNextItem || this.tokenMatches(TokenType.END_ARRAY));
        }
        return goodNext ? collection : null;
    }

    /**
     * Called after START_OBJECT. Reads key, colon and value for each entry into a HashMap, so
     * entry order is not kept and a repeated key keeps the later value.
     */
    Map<String, Object> nextObject()
        throws IOException {
        final Map<String, Object> map = new HashMap<String, Object>();
        boolean goodNext = true;
        boolean hasNextItem = true;
        String key = null;
        while (hasNextItem && goodNext) {
            goodNext = nextToken();
            if (tokenMatches(TokenType.STRING)) {
                key = (String) this.tokenValue;
            } else {
                // A '}' where a key is expected ends the loop, so {} gives an empty map.
                if (tokenMatches(TokenType.END_OBJECT)) {
                    break;
                }
                goodNext = false;
            }
            // Short-circuit evaluation reads the value token only after a colon has been found.
            goodNext = goodNext && nextToken() && tokenMatches(TokenType.COLON) && nextToken();
            // The value is read even when the key or colon was not found
            final Object item = nextValue();
            goodNext = goodNext && item != BAD_RETURN_VALUE;
            if (goodNext) {
                map.put(key, item);
                goodNext = nextToken();
                hasNextItem = collectionHasNextItem();
                // Same rule as for arrays: after a value the token must be ',' or '}'.
                goodNext = goodNext && (hasNextItem || this.tokenMatches(TokenType.END_OBJECT));
            }
        }
        return goodNext ? map : null;
    }

    /**
     * Returns true after storing one token, and false only when the stream ends first. Checks run
     * in this order: punctuation, string, number start, then the keywords null, true and false.
     */
    boolean nextToken()
        throws IOException {
        char currentChar;
        // The pushed-back character is tested first so that the read is skipped and the stored
        // character is not lost.
        while (this.prematurelyConsumed != 0xFFFF || this.reader.read(this.scratch, 0, 1) != -1) {
            if (this.prematurelyConsumed != 0xFFFF) {
                currentChar = this.prematurelyConsumed;
                this.prematurelyConsumed = 0xFFFF;
            } else {
                currentChar = this.scratch[0];
            }
            if (Character.isWhitespace(currentChar)) {
                continue;
            }
            if (this.controlCharacters.contains(currentChar)) {
                this.tokenType = TokenType.getTokenTypeForControlCharacter(currentChar);
                this.tokenValue = null;
                return true;
            }
            if (currentChar == '"') {
                this.tokenType = TokenType.STRING;
                this.tokenValue = parseString();
                return true;
            }
            // A number can only start with a digit or '-'; '.', 'e' and 'E' fall through to the
            // keyword checks.
            if (this.numberCharacters.contains(currentChar) && !this.nonBeginningNumberCharacters.contains(currentChar)) {
                this.tokenType = TokenType.NUMBER;
                this.tokenValue = parseNumber();
                return true;
            }
            // scratch[0] still holds the current character, including a pushed-back one, because
            // parseNumber read it there. Three more characters complete a four-letter word; if it
            // is not null or true, a fifth is read for false. Characters that match no word are
            // dropped and the scan goes on.
            if (this.reader.read(this.scratch, 1, 3) != -1) {
                final String maybeNullOrTrue = new String(this.scratch, 0, 4);
                if ("null".equals(maybeNullOrTrue)) {
                    this.tokenType = TokenType.NULL;
                    this.tokenValue = null;
                    return true;
                }
                if ("true".equals(maybeNullOrTrue)) {
                    this.tokenType = TokenType.TRUE;
                    this.tokenValue = true;
                    return true;
                }
                if (this.reader.read(this.scratch, 4, 1) != -1) {
                    final String maybeFalse = new String(this.scratch);
                    if ("false".equals(maybeFalse)) {
                        this.tokenType = TokenType.FALSE;
                        this.tokenValue = false;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scalar tokens return the value stored by nextToken; '{' and '[' start a nested parse; a
     * colon, comma or closing bracket gives BAD_RETURN_VALUE.
     */
    Object nextValue()
        throws IOException {
        switch (this.tokenType) {
            case NULL:
            case TRUE:
            case FALSE:
            case STRING:
            case NUMBER:
                return this.tokenValue;
            case START_OBJECT: {
                final Object object = nextObject();
                return object == null ? BAD_RETURN_VALUE : object;
            }
            case START_ARRAY: {
                final Object object = nextArray();
                return object == null ? BAD_RETURN_VALUE : object;
            }
        }
        return BAD_RETURN_VALUE;
    }

    boolean tokenMatches(final TokenType type) {
        return this.tokenType == type;
    }

    /**
     * When both values are null only the type is compared, and when exactly one is null the result
     * is false. A String value must also equal the stored value, so tokenMatches(STRING, "id")
     * needs the string id; any other non-null value is not compared.
     */
    boolean tokenMatches(final TokenType type, final Object value) {
        if (value == null && this.tokenValue == null) {
            return this.tokenType == type;
        }
        if (value == null || this.tokenValue == null) {
            return false;
        }
        if (value instanceof String) {
            return (this.tokenType == type) && this.tokenValue.equals(value);
        }
        return this.tokenType == type;
    }
}
