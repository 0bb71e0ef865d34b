package app.ui;

import java.util.ArrayList;

/**
 * The fields of a form screen.
 */
public final class FormModel {

    private FormModel() {}

    /**
     * The form's field holders, in the order they were added.
     */
    public static final class ItemSet {
        public ArrayList<ItemHolder> itemList = new ArrayList<>();

        /**
         * Runs every validator of every field, so that all error codes are collected. Each field
         * with a failing validator adds one KeyboardHelper (the field and its codes) to failed.
         * Returns true when no field failed.
         */
        public boolean validate(ArrayList<KeyboardHelper> failed) {
            boolean allValid = true;
            for (ItemHolder item : itemList) {
                KeyboardHelper error = new KeyboardHelper(item);
                Object value = item.getPayload();
                boolean valid = true;
                for (ErrorCodeValidator validator : item.items) {
                    valid &= validator.validate(value, error);
                }
                if (!valid) {
                    failed.add(error);
                    allValid = false;
                }
            }
            return allValid;
        }
    }
}
