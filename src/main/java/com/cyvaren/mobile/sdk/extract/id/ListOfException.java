// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import java.util.List;

/** Several errors of one side of an ID extraction, reported as one. */
public class ListOfException extends Exception {
    private final List<Exception> exceptions;

    public ListOfException(List<Exception> exceptions) {
        super(exceptions.size() + " errors");
        this.exceptions = exceptions;
    }
}
