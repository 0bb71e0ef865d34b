/*
 * Contract exposing a screen's activity, root view, control layout, enabled state and icon.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ScreenHost {

	Activity getActivity2();

	ControlLayout getProvider();

	View getView2();

	boolean isEnabled();

	Drawable getIcon();
}
