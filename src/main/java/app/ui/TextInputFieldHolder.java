/*
 * Adds a Material TextInputLayout to a text field holder and tags the edit text with that layout
 * under a fixed key.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFieldHolder extends TextFieldHolder {
	
	public TextInputFieldHolder(EditText editText, 
			TextInputLayout layout,
			TextView errorTextView, View errorIcon) {
		super(editText, errorTextView, errorIcon);
		inputLayout = layout;
		// keeps the input layout reachable from the edit text
		this.editText.setTag(458219874, layout);
	}
	public TextInputLayout inputLayout;}
