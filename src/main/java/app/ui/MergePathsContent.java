/*
 * Joins the paths of the shape contents before this node into one path, either by appending them
 * or by a Path.op boolean operation chosen by the merge mode. visit must run first: it walks back
 * from this node and moves each earlier ShapeContent out of the iterated list into contents.
 * getPath then rebuilds resultPath from those contents on each call, reusing the three Path
 * fields.
 */
package app.ui;

import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MergePathsContent implements ShapeContent, NodeVisitor {
    private final Path opPath = new Path();
    private final Path opResult = new Path();
    private final Path resultPath = new Path();
    private final List<ShapeContent> contents = new ArrayList();
    private final MergePaths mergeOptions;
    private final String name;

    @Override
    public final void visit(ListIterator<Node> listIterator) {
        // Moves the cursor to just before this node; the body is empty because previous() in the
        // condition does the moving.
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        // contents ends up nearest-first, with the node just before this one at index 0; nodes
        // that are not shapes stay in the list.
        while (listIterator.hasPrevious()) {
            Node node = (Node) listIterator.previous();
            if (node instanceof ShapeContent) {
                this.contents.add((ShapeContent) node);
                listIterator.remove();
            }
        }
    }

    public MergePathsContent(MergePaths mergePaths) {
        // Path.op, used by applyOp, needs API 19, so construction fails early on older devices.
        if (Build.VERSION.SDK_INT < 19) {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
        this.name = mergePaths.label;
        this.mergeOptions = mergePaths;
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    @Override
    public final void linkChildren(List<Node> list, List<Node> list2) {
        for (int i = 0; i < this.contents.size(); i++) {
            ((ShapeContent) this.contents.get(i)).linkChildren(list, list2);
        }
    }

    @Override
    public final Path getPath() {
        // The same Path object is returned on every call, so its content changes on the next call.
        this.resultPath.reset();
        // A hidden merge gives an empty path.
        if (this.mergeOptions.hidden) {
            return this.resultPath;
        }
        switch (this.mergeOptions.mergeMode) {
            case MERGE:
                for (int i = 0; i < this.contents.size(); i++) {
                    this.resultPath.addPath(((ShapeContent) this.contents.get(i)).getPath());
                }
                break;
            case ADD:
                applyOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                // Because opPath holds contents[0] and comes first, REVERSE_DIFFERENCE leaves
                // opResult minus opPath: the other contents with the first one cut away.
                applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyOp(Path.Op.XOR);
                break;
        }
        return this.resultPath;
    }

    /**
     * Contents from the last index down to 1 are appended into opResult, and contents[0] goes into
     * opPath; then resultPath becomes opPath combined with opResult by the given op. A
     * ShapeRenderer group adds each child path transformed by its transform matrix, or by an
     * identity matrix when it has none. An empty contents list makes get(0) throw.
     */
    private void applyOp(Path.Op op) {
        List list;
        this.opResult.reset();
        this.opPath.reset();
        for (int size = this.contents.size() - 1; size > 0; size--) {
            ShapeContent shapeContent = (ShapeContent) this.contents.get(size);
            if (shapeContent instanceof ShapeRenderer) {
                ShapeRenderer shapeGroup = (ShapeRenderer) shapeContent;
                list = shapeGroup.getPathContents();
                for (int size2 = list.size() - 1; size2 >= 0; size2--) {
                    Path path = ((ShapeContent) list.get(size2)).getPath();
                    Transforms.TransformHolder transformHolder = shapeGroup.transform;
                    Matrix matrix;
                    if (transformHolder != null) {
                        matrix = transformHolder.getMatrix();
                    } else {
                        shapeGroup.matrix.reset();
                        matrix = shapeGroup.matrix;
                    }
                    // transform changes the path the child returned in place, before it is
                    // appended.
                    path.transform(matrix);
                    this.opResult.addPath(path);
                }
            } else {
                this.opResult.addPath(shapeContent.getPath());
            }
        }
        ShapeContent shapeContent2 = (ShapeContent) this.contents.get(0);
        if (shapeContent2 instanceof ShapeRenderer) {
            ShapeRenderer shapeGroup2 = (ShapeRenderer) shapeContent2;
            list = shapeGroup2.getPathContents();
            for (int i = 0; i < list.size(); i++) {
                Path path2 = ((ShapeContent) list.get(i)).getPath();
                Transforms.TransformHolder transformHolder2 = shapeGroup2.transform;
                Matrix matrix2;
                if (transformHolder2 != null) {
                    matrix2 = transformHolder2.getMatrix();
                } else {
                    shapeGroup2.matrix.reset();
                    matrix2 = shapeGroup2.matrix;
                }
                path2.transform(matrix2);
                this.opPath.addPath(path2);
            }
        } else {
            // set copies the path, where the group branch above appends child paths.
            this.opPath.set(shapeContent2.getPath());
        }
        this.resultPath.op(this.opPath, this.opResult, op);
    }
}
