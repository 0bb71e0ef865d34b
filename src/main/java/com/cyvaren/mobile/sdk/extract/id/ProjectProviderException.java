// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

/** A project provider's failure: the server's message, or the cause of a failed request. */
public class ProjectProviderException extends Exception {
    public ProjectProviderException(String message) {
        super(message);
    }

    public ProjectProviderException(Throwable cause) {
        super(cause);
    }
}
