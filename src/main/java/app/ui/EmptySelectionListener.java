/*
 * Selection listener that ignores each picked item; the payment form's expiry spinner uses it.
 */
package app.ui;

final class EmptySelectionListener implements SpinnerField.SelectionListener {
    @Override
    public final void onItemPicked(Object item) {
    }
}
