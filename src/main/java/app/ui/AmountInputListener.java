/*
 * Receives raw input text, or a Money2 amount with its sign filter.
 */
package app.ui;

public interface AmountInputListener
{
    public void onTextSet(CharSequence text);

    public void setAmount(Money2 amount, Money2.SignFilter signFilter);
}
