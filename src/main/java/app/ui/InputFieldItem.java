package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Form field that stores its TextInputLayout as a tag on the edit text, where MaxLengthEditText
 * reads it back.
 */
public class InputFieldItem extends TextFieldHolder {

    public InputFieldItem(EditText input, TextInputLayout inputLayout, TextView textView, View view) {
        // The tag is set after the base constructor has run, so MaxLengthEditText sees the layout
        // only for filters set from then on.
        super(input, textView, view);

        // 458219874 : clé du tag lue par MaxLengthEditText
        this.editText.setTag(458219874, inputLayout);

    }

}
