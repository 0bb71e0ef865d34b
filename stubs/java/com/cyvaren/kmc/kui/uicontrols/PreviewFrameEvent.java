// Stands in for the kmc capture SDK's preview frame event (com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent),
// which no registry serves: the frame's size and rotation, kept as given.
package com.cyvaren.kmc.kui.uicontrols;

public class PreviewFrameEvent {
    private final int width;
    private final int height;
    private final int rotation;

    public PreviewFrameEvent(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getRotation() { return rotation; }
}
