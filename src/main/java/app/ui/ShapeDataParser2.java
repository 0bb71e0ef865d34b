/*
 * Parses one shape value from JSON into a start point, a closed flag and a list of cubic segments.
 * The keys "c", "v", "i" and "o" give the closed flag, the points, and their in and out tangents,
 * and the object may sit inside an array. Tangents are offsets from their points, so each
 * segment's control points are the previous point plus its out tangent and the current point plus
 * its in tangent.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser2 implements ValueParser2<AuthService.PathValue> {
    public static final ShapeDataParser2 INSTANCE = new ShapeDataParser2();
    private static final JsonReader.Options SHAPE_NAMES = JsonReader.Options.of("c", "v", "i", "o");

    private ShapeDataParser2() {
    }

    @Override
    public final AuthService.PathValue parseValue(JsonReader reader, float scale) throws IOException {
        boolean closed = false;
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        // Points may come wrapped in an array.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = JsonParserUtils.parsePoints(reader, scale);
                    break;
                case 2:
                    inTangents = JsonParserUtils.parsePoints(reader, scale);
                    break;
                case 3:
                    outTangents = JsonParserUtils.parsePoints(reader, scale);
                    break;
                default:
                    // selectName does not consume an unknown name, so the name is skipped before
                    // its value.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Closes the optional wrapping array opened above.
        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }

        // All three lists are required, while "c" may be absent and then defaults to not closed.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // No points gives an open path that starts at the origin and has no segments.
        if (pointsArray.isEmpty()) {
            return new AuthService.PathValue(new PointF(), false, Collections.<AnimationHost.CurveVertex>emptyList());
        }
        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<AnimationHost.CurveVertex> pointList = new ArrayList<>(length);
        // Each tangent list must be at least as long as pointsArray, or get throws
        // IndexOutOfBoundsException. Example: points (0,0) and (10,0), with out tangent (3,0) at
        // index 0 and in tangent (-3,0) at index 1, give one segment with control points (3,0) and
        // (7,0) that ends at (10,0).
        for (int i = 1; i < length; i++) {
            PointF point = pointsArray.get(i);
            PointF prevPoint = pointsArray.get(i - 1);

            PointF cp1 = outTangents.get(i - 1);
            PointF cp2 = inTangents.get(i);

            PointF vertex0 = PathUtils2.addPoints(prevPoint, cp1);
            PointF vertex1 = PathUtils2.addPoints(point, cp2);

            pointList.add(new AnimationHost.CurveVertex(vertex0, vertex1, point));
        }


        // A closed shape gets one more segment, from the last point back to the first, using the
        // last point's out tangent and the first point's in tangent.
        if (closed) {
            PointF point = pointsArray.get(0);
            PointF prevPoint = pointsArray.get(length - 1);

            PointF cp1 = outTangents.get(length - 1);
            PointF cp2 = inTangents.get(0);

            PointF vertex0 = PathUtils2.addPoints(prevPoint, cp1);
            PointF vertex1 = PathUtils2.addPoints(point, cp2);

            pointList.add(new AnimationHost.CurveVertex(vertex0, vertex1, point));
        }

        return new AuthService.PathValue(vertex, closed, pointList);
    }
}
