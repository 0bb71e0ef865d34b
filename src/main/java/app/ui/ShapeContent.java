package app.ui;

import android.graphics.Path;

/** Content that contributes a path to its layer. */
public interface ShapeContent extends Renderer {
    Path getPath();
}
