package app.ui;

/** A trim of the paths of a shape group: the start, end and offset keyframes and how it applies. */
public final class LayerDefinition {
    public enum Type {
        /** One trim over all the paths together. */
        SIMULTANEOUSLY,
        /** Each path trimmed on its own. */
        INDIVIDUALLY
    }

    public final String name;
    public final Type type;
    public final AnimatableList start;
    public final AnimatableList end;
    public final AnimatableList offset;
    public final boolean hidden;

    public LayerDefinition(String name, Type type, AnimatableList start, AnimatableList end, AnimatableList offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }
}
