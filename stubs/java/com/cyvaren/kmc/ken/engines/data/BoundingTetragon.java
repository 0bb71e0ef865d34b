// Stands in for the kmc capture SDK's page corners (com.cyvaren.kmc.ken.engines.data.BoundingTetragon),
// which no registry serves: four corner points, turned with the frame they lie in.
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

public class BoundingTetragon {
	/** RIGHT turns a quarter clockwise, LEFT a quarter anticlockwise, FLIP a half turn. */
	public enum Rotation { RIGHT, LEFT, FLIP }

	private final Point[] corners;

	public BoundingTetragon(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
		corners = new Point[] { new Point(topLeft), new Point(topRight), new Point(bottomLeft), new Point(bottomRight) };
	}

	/** Turns the corners of a width x height frame so they lie in the turned frame. */
	public void rotate(int width, int height, Rotation rotation) {
		for (Point p : corners) {
			int x = p.x, y = p.y;
			switch (rotation) {
				case RIGHT: p.set(height - y, x); break;
				case LEFT: p.set(y, width - x); break;
				case FLIP: p.set(width - x, height - y); break;
			}
		}
	}

	/** A copy, turned apart from this one. */
	@Override
	public BoundingTetragon clone() {
		return new BoundingTetragon(corners[0], corners[1], corners[2], corners[3]);
	}

	public Point getTopLeft() { return corners[0]; }
	public Point getTopRight() { return corners[1]; }
	public Point getBottomLeft() { return corners[2]; }
	public Point getBottomRight() { return corners[3]; }
}
