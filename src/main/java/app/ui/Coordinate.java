/*
 * Holds one data sample's x and y values, which DataPoint scales into canvas space; toString joins
 * them as "x#y", e.g. "1.5#2.0".
 */
package app.ui;

public final class Coordinate implements Renderable {
    public float xValue;
    public float yValue;

    public Coordinate(Object group, String label, float x, float y) {
        this.xValue = x;
        this.yValue = y;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.xValue);
        builder.append("#");
        builder.append(this.yValue);
        return builder.toString();
    }
}
