/*
 * Selection listener for the market spinner that ignores every pick, so changing the market has no
 * side effects.
 */
package app.ui;

final class NoOpSelectionListener implements SpinnerField.SelectionListener<LabelledPosition> {
  @Override
  public void onItemPicked(final LabelledPosition item) {}
}
