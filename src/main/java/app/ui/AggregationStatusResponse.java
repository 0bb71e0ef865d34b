/*
 * Payload wrapper typed to carry an AggregationStatus value, with no members of its own.
 */
package app.ui;

public final class AggregationStatusResponse extends PayloadWrapper<AggregationStatus> {}
