/*
 * Binds an EditText and an optional label into the ItemHolder scheme. Tapping the label moves
 * focus to the edit text, and the payload is the current text. bind and copyFrom carry that text
 * between holders through tag, but bind skips password inputs. setInputKind maps an InputKind to
 * Android input-type flags.
 */
package app.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TextFieldHolder extends ItemHolder {

    public final EditText editText;

    public TextFieldHolder(EditText editText, TextView label, View root) {
        super(root,label);
        this.editText = editText;

        // A null label or a null editText is accepted here and simply gets no listener.
        if (label != null) {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.requestFocus();
                }
            });
        }

        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    for (Object payload : payloads) {
                    }
                }
            });
        }
    }

    /**
     * getText, setText, getPayload, copyFrom, bind and isBlank use editText without a null check,
     * so they need a holder built with a non-null edit text.
     */
    public final String getText() {
        return editText.getText().toString();
    }

    public final void setText(String text) {
        editText.setText(text);
    }

    @Override
    public final Object getPayload() {
        return editText.getText().toString();
    }

    public final EditText getEditText() {
        return editText;
    }

    @Override
    public final void copyFrom(ItemHolder h) {
        // Expects h.tag to be the String stored by bind; TextView shows a null text as empty.
        String text = (String) h.tag;
        editText.setText(text);
    }

    @Override
    public final void bind() {
        // password inputs are never kept
        int type = editText.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // The mask keeps only the class and variation bits, so extra flags do not hide a password:
        // text class plus password variation plus the no-suggestions flag still equals the first
        // case. The visible-password variation set for LOGIN is not in the list, so login text is
        // saved.
        boolean isPassword =
                type == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                || type == (InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD | InputType.TYPE_CLASS_TEXT)
                || type == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // For passwords, tag keeps what it held before, so a later copyFrom restores that earlier
        // value instead of the password.
        if (isPassword) return;
        tag = getText();
    }

    /**
     * Whitespace-only text counts as blank: "  " trims to an empty string and gives true.
     */
    public final boolean isBlank() {
        return this.editText.getText().toString().trim().length() == 0;
    }

    public final void setInputKind(InputKind kind) {
        // A null editText makes this a no-op; DEFAULT matches no case and leaves the current input
        // type.
        if (this.editText == null) return;
        switch (kind) {
            case PASSWORD:
                this.editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case NUMERIC_PASSWORD:
                this.editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_NUMBER);
                break;
            case LOGIN:
                this.editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case PHONE:
                this.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case DECIMAL:
                this.editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case EMAIL:
                this.editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // NUMERIC allows a sign but no decimal point, while DECIMAL allows a point but no
            // sign.
            case NUMERIC:
                this.editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case MULTILINE:
                this.editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Multi-line input also lifts the line limit so the field can grow with its text.
                this.editText.setMaxLines(Integer.MAX_VALUE);
            default:
                break;
        }
    }

    public enum InputKind {
        DEFAULT, LOGIN, PASSWORD, DECIMAL, EMAIL,
        NUMERIC, MULTILINE, NUMERIC_PASSWORD, PHONE
    }
}
