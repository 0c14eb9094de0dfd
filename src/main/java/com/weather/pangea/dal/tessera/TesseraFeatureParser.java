/*
 * Turns a GML byte payload into one collection of Features using a namespace-aware pull parser.
 * parse walks the root's children and passes each featureMember to parseFeature, which collects it
 * into a TesseraFeatureBuilder. parseFeatureElement reads the shape through the point, polyline
 * and polygon readers and turns non-GML children into string properties. Coordinate text is split
 * into numbers, turned into LatLng values and passed through one shared
 * InternationalDateLineAdjuster. Malformed XML or coordinates surface as ValidationException.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.InternationalDateLineAdjuster;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.xml.XmlPullParserUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * Parses the feature members of a GML document into features, using an XmlPullParser
 * to read just the shapes and their properties.
 */
public class TesseraFeatureParser implements TileParser<Collection<Feature>> {

    private static final String TAG = "TesseraFeatureParser";
    private static final String GML_NAMESPACE = "http://www.opengis.net/gml";

    private static final String FEATURE_TAG = "featureMember";

    private static final String POLYLINE_PROPERTY_TAG = "lineStringProperty";
    private static final String COORDINATES_TAG = "coordinates";
    /**
     * Any run of spaces and commas counts as one separator, so "10,20 30,40" and "10, 20  30,40"
     * both split into the same four tokens.
     */
    private static final Pattern COORDINATE_SPLIT_PATTERN = Pattern.compile("[ ]*[ ,]+[ ]*");

    private static final String POLYGON_PROPERTY_TAG = "polygonProperty";
    private static final String FEATURE_ID_TAG = "FeatureID";

    private static final String POINT_COORD_TAG = "coord";
    private static final String POINT_PROPERTY_TAG = "pointProperty";

    private final InternationalDateLineAdjuster idlAdjuster = new InternationalDateLineAdjuster();

    @Override
    public List<Collection<Feature>> parse(final byte[] data, List<TileDownloadParameters> downloadedList) throws ValidationException {
        // The list is only checked for size; the result always holds a single collection, one per
        // downloaded tile.
        Preconditions.checkArgument(downloadedList.size() == 1, "Must have exactly one downloaded tile");

        try {
            final Collection<Feature> features = new ArrayList<>();

            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

            // Namespaces must be processed because parseFeature and the shape readers match
            // elements by GML namespace as well as by name.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(data), null);
            // Positions the parser on the root start tag so the loop walks its direct children and
            // stops at the root's end tag.
            parser.nextTag();

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                // Only the local name is checked here, but parseFeature requires the GML
                // namespace, so a featureMember in another namespace throws and is reported as a
                // ValidationException.
                if (FEATURE_TAG.equals(parser.getName())) {
                    Feature feature = parseFeature(parser);
                    // Members with no usable shape come back null and are left out rather than
                    // failing the whole payload.
                    if (feature != null) {
                        features.add(feature);
                    }
                } else {
                    XmlPullParserUtil.skipTag(parser);
                }
            }

            return Collections.singletonList(features);
        } catch (XmlPullParserException | IOException e) {
            throw new ValidationException("Unable to parse GML", e);
        }
    }

    /*
     * Parse a feature element, which must be composed of a member element containing a shape.
     */
    @CheckForNull
    private Feature parseFeature(XmlPullParser parser) throws IOException, XmlPullParserException, ValidationException {
        final TesseraFeatureBuilder builder = new TesseraFeatureBuilder();

        parser.require(XmlPullParser.START_TAG, GML_NAMESPACE, FEATURE_TAG);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            // A FeatureID directly under featureMember is taken whatever its namespace.
            if (FEATURE_ID_TAG.equals(parser.getName())) {
                builder.id = XmlPullParserUtil.readText(parser);
            } else if (!builder.isFeatureSet()) {
                // If no shape set yet, find it
                parseFeatureElement(parser, builder);
            } else {
                // Once a shape is found the remaining children are skipped; if the first child
                // yields no shape, the next child is tried.
                XmlPullParserUtil.skipTag(parser);
            }
        }

        return builder.build();
    }

    private void parseFeatureElement(XmlPullParser parser, TesseraFeatureBuilder featureComponents) throws XmlPullParserException, IOException, ValidationException {
        // The loop stops at the first END_TAG that next() returns, so each branch must leave the
        // parser on its child's end tag or the member would end early.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            final String namespace = parser.getNamespace();
            if (GML_NAMESPACE.equals(namespace)) {
                switch (parser.getName()) {
                    case POLYGON_PROPERTY_TAG:
                        // Shapes of different kinds in one member can all be set, and build then
                        // chooses; a second shape of the same kind overwrites the first.
                        featureComponents.polygon = readFirstPolygon(parser);
                        break;
                    case POLYLINE_PROPERTY_TAG:
                        featureComponents.polyline = readFirstPolyline(parser);
                        break;
                    case POINT_PROPERTY_TAG:
                        featureComponents.point = readFirstPoint(parser);
                        break;
                    default:
                        // Other GML elements are skipped
                        XmlPullParserUtil.skipTag(parser);
                }
            } else {
                // Non-GML children become properties keyed by local name, so a repeated name keeps
                // only its last text.
                featureComponents.properties.put(parser.getName(), XmlPullParserUtil.readText(parser));
            }
        }
    }

    @CheckForNull
    private LatLng readFirstPoint(XmlPullParser parser) throws IOException, XmlPullParserException, ValidationException {
        // The depth is recorded so the parser can be walked back out to the pointProperty level
        // after the coord element is read.
        final int initialDepth = parser.getDepth();

        String latitudeString = null;
        String longitudeString = null;
        if (XmlPullParserUtil.moveToStartOfTag(parser, POINT_COORD_TAG, GML_NAMESPACE)) {
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                // X is longitude and Y latitude, so X 10 and Y 20 give a point at latitude 20,
                // longitude 10.
                if ("X".equals(parser.getName()) && GML_NAMESPACE.equals(parser.getNamespace())) {
                    longitudeString = XmlPullParserUtil.readText(parser);
                } else if ("Y".equals(parser.getName()) && GML_NAMESPACE.equals(parser.getNamespace())) {
                    latitudeString = XmlPullParserUtil.readText(parser);
                } else  {
                    XmlPullParserUtil.skipTag(parser);
                }
            }

            XmlPullParserUtil.returnToDepth(parser, initialDepth);
        }

        return convertToPoint(latitudeString, longitudeString);
    }

    @CheckForNull
    private LatLng convertToPoint(@Nullable String latitudeString, @Nullable String longitudeString) throws ValidationException {
        // With neither value the point is absent and null is returned, but with only one of them
        // the data counts as invalid.
        if (latitudeString == null && longitudeString == null) {
            return null;
        }

        if (latitudeString == null) {
            throw new ValidationException("Point did not contain a latitude");
        }
        if (longitudeString == null) {
            throw new ValidationException("Point did not contain a longitude");
        }

        return parseCoordinate(latitudeString, longitudeString);
    }

    @CheckForNull
    private Polygon readFirstPolygon(XmlPullParser parser) throws XmlPullParserException, IOException, ValidationException {
        // Only the first coordinates list is read and used as the outer ring, so the polygon
        // always has exactly one ring.
        final Polyline ring = readFirstPolyline(parser);
        if (ring == null) {
            return null;
        }

        // An unclosed ring is logged and dropped, which leaves the builder without a shape so
        // later children can still supply one.
        if (!ring.isClosed()) {
            LogUtil.w(TAG, "Polygon not closed");
            return null;
        }
        return new Polygon(Collections.singletonList(ring));
    }

    @CheckForNull
    private Polyline readFirstPolyline(XmlPullParser parser) throws IOException, XmlPullParserException, ValidationException {
        final String coordinateText = XmlPullParserUtil.readTextForTag(parser, COORDINATES_TAG, GML_NAMESPACE);

        if (coordinateText.isEmpty()) {
            LogUtil.w(TAG, "LineString did not any points");
            return null;
        }

        // Coordinates come as longitude/latitude pairs
        final String[] latsAndLngs = COORDINATE_SPLIT_PATTERN.split(coordinateText);
        // Tokens must pair up; "10,20 30" gives three tokens and fails.
        if (latsAndLngs.length % 2 != 0) {
            throw new ValidationException("Coordinates do not contain two points each");
        }
        // Four tokens are two points, the fewest a line needs; fewer are logged and give null
        // rather than an error.
        if (latsAndLngs.length < 4) { // at least two coordinate pairs are needed for a line
            LogUtil.w(TAG, "LineString did not contain enough points");
            return null;
        }

        // The coordinates come as string points separated by either commas or spaces. Read all points, and then
        // build the polyline from them.
        final Collection<LatLng> line = new ArrayList<>(latsAndLngs.length / 2);
        for (int i = 0; i < latsAndLngs.length; i = i + 2) {
            // Token i is longitude and i + 1 latitude, so "10,20 30,40" gives (lat 20, lng 10)
            // then (lat 40, lng 30).
            line.add(parseCoordinate(latsAndLngs[i + 1], latsAndLngs[i]));
        }

        // The polyline is built from the adjuster's returned list, not from the raw parsed points.
        final List<LatLng> adjustedLine = idlAdjuster.adjust(line);

        return new Polyline(adjustedLine);
    }

    private LatLng parseCoordinate(String latString, String lngString) throws ValidationException {
        try {
            // Text that is not a number is rethrown as ValidationException; the parsed values go
            // through LatLng.makeValid, latitude first.
            return LatLng.makeValid(Double.parseDouble(latString), Double.parseDouble(lngString));
        } catch (NumberFormatException e) {
            throw new ValidationException("Unable to parse latitude or longitude", e);
        }
    }
}
