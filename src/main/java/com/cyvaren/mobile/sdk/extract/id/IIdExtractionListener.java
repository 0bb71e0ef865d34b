// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

/** Told when an ID extraction ends: its result and the errors of its front and back. */
public interface IIdExtractionListener {
    void onExtractionComplete(IIdExtractionResult result, AggregateException error);
}
