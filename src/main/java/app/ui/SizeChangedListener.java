package app.ui;

/**
 * What ExpandableRelativeLayout.setSizeChangedListener takes; the layout calls no member of it.
 */
public interface SizeChangedListener {
}
