package app.ui;

/**
 * Where a page indicator's dot lies: along the dots' axis from its index, across it at the radius.
 * The radius is paddingA, the stroke indexA, the space between dots sizeA; marginA and colorA are
 * the view's top and left padding.
 */
public final class SizeCalculator {
    private SizeCalculator() { }

    public static int xCoordinate(ViewSettings settings, int position) {
        if (settings == null) {
            return 0;
        }
        int coordinate = orientation(settings) == Orientation.HORIZONTAL ? alongAxis(settings, position) : acrossAxis(settings);
        return coordinate + settings.colorA;
    }

    public static int yCoordinate(ViewSettings settings, int position) {
        if (settings == null) {
            return 0;
        }
        int coordinate = orientation(settings) == Orientation.HORIZONTAL ? acrossAxis(settings) : alongAxis(settings, position);
        return coordinate + settings.marginA;
    }

    private static Orientation orientation(ViewSettings settings) {
        if (settings.orientation == null) {
            settings.orientation = Orientation.HORIZONTAL;
        }
        return settings.orientation;
    }

    private static int alongAxis(ViewSettings settings, int position) {
        int radius = settings.paddingA;
        int halfStroke = settings.indexA / 2;
        int coordinate = 0;
        for (int i = 0; i < settings.defaultCount; i++) {
            coordinate += radius + halfStroke;
            if (i == position) {
                return coordinate;
            }
            coordinate += radius + settings.sizeA + halfStroke;
        }
        if (settings.axis == AnimationType.DROP) {
            coordinate += radius * 2;
        }
        return coordinate;
    }

    private static int acrossAxis(ViewSettings settings) {
        // A dropping dot needs three radii of room.
        return settings.axis == AnimationType.DROP ? settings.paddingA * 3 : settings.paddingA;
    }
}
