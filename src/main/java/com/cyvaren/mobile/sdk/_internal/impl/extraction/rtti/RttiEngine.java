// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * The extraction server that sends images to an RTTI server.
 */
public interface RttiEngine extends IExtractionServer {
}
