package app.ui;

/** A shape of an animation's model (RectangleShape) that builds the content drawing it in a layer. */
public interface ShapeSource {
    Renderer createRenderer(RenderContext context, BaseLayer layer);
}
