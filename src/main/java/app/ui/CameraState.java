/*
 * Plain mutable holders for map camera work: a zoom and duration pair, a width and height pair
 * that defaults to 1x1 and prints as "1.0x1.0", and a slot for one CameraUpdate.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdate;

public final class CameraState {

	public float zoom;
	public int duration;


	public static final class Size2D{
		public float width;
		public float height;

		public Size2D(){
			this(1.0f, 1.0f);
		}

		public Size2D(float width, float height){
			this.width = width;
			this.height = height;
		}

		@Override
		public final String toString() {
            return width + "x" + height;
		}
	}

	public static final class CameraUpdateHolder {
		public CameraUpdate update;
	}

	public static final class Placeholder {
	}
}
