package app.ui;

/** The content an animation shape builds in its layer (a drawable part of the animation). */
public interface Renderer extends Node {
}
