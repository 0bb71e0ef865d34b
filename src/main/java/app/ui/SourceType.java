package app.ui;

/** A gradient's kind. */
public enum SourceType {
    LINEAR, RADIAL
}
