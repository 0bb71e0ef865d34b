/*
 * Adjusts items laid out with the simple form resource according to the type of their first input.
 * A TIME input always switches item and input to the one-line layout names from ListItemTypes; a
 * DATE input does so only after measuring the title and checking for an icon; any other type, a
 * null type or no input changes nothing.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches date and time forms to the one-line layouts; dates only when the title is short enough.
 */
final class FormSimpleRule extends LayoutIdMatcher {

    public FormSimpleRule() {
        super(R.layout.item_form_simple);
    }
    @Override
    protected final void process(ContentItem item) {
        SpidInput input;
        ArrayList<SpidInput> inputs = item.getInputs();
        if (inputs != null) {
            input = inputs.isEmpty() ? null : inputs.get(0);
        } else {
            input = null;
        }

        if (input != null) {
            SpidInput.InputType type = input.getType();

            if (type != null) {
                switch (type) {
                    case DATE: {
                        ArrayList<SpidOutput> outputs = item.getOutputs();
                        // Only the first output at the title position counts; no outputs, no title
                        // or a null value give length 0.
                        int title_len = 0;
                        if (outputs != null) {
                            SpidOutput title = null;
                            for (SpidOutput output : outputs) {
                                if (output.isAtPosition(R.id.title)) {
                                    title = output;
                                    break;
                                }
                            }
                            String value = title != null ? title.getValue() : null;
                            title_len = value != null ? value.length() : 0;
                        }
                        ArrayList<SpidOutput> outputs2 = item.getOutputs();
                        // icon stays null when there are no outputs; the length is then also 0, so
                        // the one-line branch is taken.
                        Boolean icon = null;
                        if (outputs2 != null) {
                            icon = false;
                            for (SpidOutput output : outputs2) {
                                if (output.isAtPosition(R.id.icon)) {
                                    icon = true;
                                    break;
                                }
                            }
                        }
                        // One-line is chosen when the title has at most 4 characters, or when
                        // there is no icon and at most 8. Examples: length 6 without an icon
                        // switches, length 6 with an icon stays, length 9 always stays.
                        if (!(title_len > 4 && (!Intrinsics.areEqual(icon, (Object) false) || title_len > 8))) {
                            item.setLayout(ListItemTypes.INSTANCE.getSimpleOnelineLayoutName());
                            input.setLayout(ListItemTypes.INSTANCE.getDateOnelineLayoutName());
                            return;
                        }
                        return;
                    }
                    case TIME:
                        item.setLayout(ListItemTypes.INSTANCE.getSimpleOnelineLayoutName());
                        input.setLayout(ListItemTypes.INSTANCE.getTimeOnelineLayoutName());
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
