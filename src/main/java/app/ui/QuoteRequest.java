package app.ui;

/**
 * Binds the PayloadWrapper response type to a Unit payload; adds no members.
 */
public final class QuoteRequest extends PayloadWrapper<kotlin.Unit>{}
