/*
 * Subclass of BaseView that adds no members of its own.
 */
package app.ui;

public final class DefaultPaymentView extends BaseView {
}
