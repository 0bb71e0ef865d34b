/*
 * Subclass of BrokerageButton whose only constructor passes the message to it.
 */
package app.ui;

public final class TextException extends BrokerageButton {
    public TextException(String message) {
        super(message);
    }
}
