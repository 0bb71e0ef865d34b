package app.ui;

/** What hosts an animation's contents: a content whose value changed asks it to redraw. */
public interface RenderContext {
    void invalidateSelf();
}
