package com.weather.pangea.util.xml;

import com.weather.pangea.internal.Preconditions;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A utility class for parsing xml with the {@link XmlPullParser}.
 */
public final class XmlPullParserUtil {

    private XmlPullParserUtil() {
        // This class should not be instantiated.
    }

    /**
     * Moves forward on in the xml document until the specified start tag is found.
     * <p>
     * Please note, that if this method cannot find specified tag, it will move to the end tag at the depth the parser started on. User should
     * check to make sure that the parsers current event type is {@link XmlPullParser#START_TAG}. If a further
     * start tag is desired after initial tag is found, user should use {@link XmlPullParser#next()} to move to the begging of the next tag.
     *
     * @param parser    the parser to move forward.
     * @param name      the name of the tag to search for.
     * @param namespace the namespace of the tag to search for.
     * @return true if the parser is on the start of the specified tag.
     * @throws XmlPullParserException
     * @throws IOException
     */
    public static boolean moveToStartOfTag(final XmlPullParser parser, final String name, final String namespace)
            throws XmlPullParserException, IOException {
        // The depth is taken before moving. On an end tag getDepth() equals that of its start tag,
        // so the loop stops at the end tag found at this starting depth.
        final int depth = parser.getDepth();
        while (parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            // Name and namespace are both compared with equals(), so neither argument may be null
            // and the namespace must match exactly. If the parser already sits on a matching start
            // tag, it returns at once without moving.
            if (parser.getEventType() == XmlPullParser.START_TAG && name.equals(parser.getName()) && namespace.equals(parser.getNamespace())) {
                break;
            } else {
                parser.next();
            }
        }
        // Only the break can leave the parser on a start tag; the loop's other exit is always an
        // end tag.
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    /**
     * Moves the tree and returns the next text tag within the current tag. This method should be called with the parser set on the open and close
     * tag of the <em>parent</em> tag surrounding the text. It will consume the text tag fully.
     *
     * @param parser the parser to parse.
     * @return the next string contains within the current tag, or the empty string if the current tag does not contain any text.
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String readText(final XmlPullParser parser) throws IOException, XmlPullParserException {
        // For <a> hi </a> entered on <a>, this returns "hi" and leaves the parser on </a>.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) { // This is only the text of the tag the parser is currently on.
            result = parser.getText().trim();
        }
        // Text may be followed by child elements, or the first event may be a child start tag.
        // skipOut consumes them so the parser always ends on the parent's end tag. An empty tag is
        // already on it.
        if(parser.getEventType() != XmlPullParser.END_TAG){
            skipOut(parser);
        }
        return result;
    }

    /**
     * Gets the first text associated with a given xml tag. The xml given is scanned for the first occurrence of the given tag, and no further. If the
     * given tag is not found, the empty string is returned
     *
     * @param parser    the parser that is on some xml to parse.
     * @param tagName   the name of the tag to look for.
     * @param namespace the xml namespace of the tag.
     * @return the first text found for the given tag.
     * @throws XmlPullParserException
     * @throws IOException
     */
    public static String readTextForTag(final XmlPullParser parser, final String tagName, final String namespace) throws XmlPullParserException, IOException {
        final int depth = parser.getDepth();
        // Depth zero means the parser is outside any element, so there is no enclosing tag to
        // scan.
        Preconditions.checkState(depth > 0, "Most be inside a tag");
        String result = "";
        if (moveToStartOfTag(parser, tagName, namespace)) {
            result = readText(parser);
            // readText leaves the parser on the found tag's end, which may be nested deeper. This
            // unwinds to the end tag at the starting depth, so the rest of the enclosing tag is
            // consumed.
            returnToDepth(parser, depth);
        }
        return result;
    }

    /**
     * Moves to depth prior to the current parser location. If the parser is currently located within a nested tag, this method will skip nodes,
     * text, etc. until the parser is at the start or end of the first tag parent to the initial tag.
     *
     * @param parser the parser to skip tags for.
     * @param depth  the depth to move to.
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static void returnToDepth(final XmlPullParser parser, final int depth) throws IOException, XmlPullParserException {
        // The depth must be at least 1.
        Preconditions.checkArgument(depth > 0, "depth cannot be negative");
        // Each skipOut climbs one level to the enclosing end tag. For example, from an end tag at
        // depth 4 with a target of 2, two calls are made.
        while (parser.getDepth() > depth) {
            skipOut(parser);
        }
    }

    /**
     * Moves the parser to the first end tag located after the current tag. If the parser is currently located within a nested tag, this method will
     * skip nodes, text, etc. until the parser goal end tag, effectively skipping the current tag so long as there is one. Please note, that if no
     * end tag is located before the end of the document, the parser will be moved to the end of the document.
     *
     * @param parser the parser to move forward.
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static void skipOut(final XmlPullParser parser) throws IOException, XmlPullParserException {
        if(parser.getEventType() == XmlPullParser.START_TAG){  // The parser may already be located on a close tag, do nothing if so.
            skipTag(parser);
        }
        // Nested elements are skipped whole so their end tags cannot stop the loop, which ends
        // only on the enclosing element's end tag. Starting on a start tag therefore leaves that
        // element's parent as well.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() == XmlPullParser.START_TAG){
                skipTag(parser);
            }
        }
    }

    /**
     * Moves the parser after the last end tag within the current tag the parser is located on. if the parser is currently on an end tag, this method will do nothing. After calling this method, the parser will be located on the end tag of the tag it was located on before calling this method.
     *
     * @param parser the parser to skip forward for.
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static void skipTag(final XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getEventType() == XmlPullParser.END_TAG ? 0 : +1; // Account for the parser already being on the end of its current tag.
        // This counts open tags. For <a><b/></a> entered on <a>, the count goes 1, 2, 1, 0 and
        // stops on </a>. From a text event the count also starts at 1, so it runs to the enclosing
        // end tag.
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                default:
                    break;
            }
        }
    }

}
