/*
 * Static helpers show or hide the soft keyboard for a view, and also set the window's soft input
 * state when the context is an Activity so that state is kept. The instance fields only hold an
 * item list and a listener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

public final class KeyboardHelper {
	public ArrayList<Integer> items;
	public ItemHolder listener;
	public KeyboardHelper() {}
	/**
	 * The no-argument constructor leaves items and listener null.
	 */
	public KeyboardHelper(ItemHolder listener) {
		items = new ArrayList<Integer>();
		this.listener = listener;
	}

	static public void hideKeyboard(View view, Context context) {
		if (context instanceof Activity) {
			((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	static public void showKeyboard(View view, Context context) {
		if (context instanceof Activity) {
			((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		((InputMethodManager)context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
