package app.ui;

/** The page indicator's animation kinds, in the order of the layout attribute's values. */
public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
