package app.ui;

/** A layer mask: the path's keyframes and the mask's opacity keyframes. */
public final class ShapeData {
    public final ShapeAnimation path;
    public final KeyframeValues<Integer, Integer> opacity;

    public ShapeData(ShapeAnimation path, KeyframeValues<Integer, Integer> opacity) {
        this.path = path;
        this.opacity = opacity;
    }
}
