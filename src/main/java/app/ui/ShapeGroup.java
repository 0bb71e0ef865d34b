/*
 * Draws an ordered list of path shapes and hands out the first three by index, creating them on
 * demand. Each accessor creates the earlier slots first, so the new shape lands at the index it
 * stands for.
 */
package app.ui;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public final class ShapeGroup extends Shape {

  public List<PathShape> paths;

  public ShapeGroup(){
    super();
    this.paths = new ArrayList<PathShape>();
  }

  @Override
  public final void draw(final Canvas canvas) {
    for(final PathShape path : this.paths){
      // Entries lacking a paint or path are skipped, not drawn.
      if(path.paint != null && path.path != null){
        canvas.drawPath(path.path, path.paint);
      }
    }
  }

  public final PathShape firstPath() {
    PathShape path = null;
    try {
      // An out-of-range index throws, the exception is swallowed, and path stays null.
      path = this.paths.get(0);
    } catch (final Exception exception) {}
    if(path == null){
      path = new PathShape();
      this.paths.add(path);
    }
    return path;
  }

  public final PathShape secondPath() {
    PathShape path = null;
    try {
      path = this.paths.get(1);
    } catch (final Exception exception) {}
    if(path == null){
      // Creates index 0 first if needed, so the new path is appended at index 1.
      this.firstPath();
      path = new PathShape();
      this.paths.add(path);
    }
    return path;
  }

  public final PathShape thirdPath() {

    PathShape path = null;
    try {
      path = this.paths.get(2);
    } catch (final Exception exception) {}
    if(path == null){
      // Example: on an empty list, this call creates the shapes at indices 0 and 1, then appends
      // the returned one at index 2.
      this.firstPath();
      this.secondPath();
      path = new PathShape();
      this.paths.add(path);
    }
    return path;
  }
}
