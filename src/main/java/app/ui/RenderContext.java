package app.ui;

/**
 * What hosts an animation's contents: the composition they belong to, and the redraw a content
 * asks for when one of its values changed.
 */
public interface RenderContext {
    LottieComposition getComposition();

    void invalidateSelf();

    /** Whether a group draws its children into one layer when its opacity is partial (ShapeRenderer.draw). */
    boolean isolated();
}
