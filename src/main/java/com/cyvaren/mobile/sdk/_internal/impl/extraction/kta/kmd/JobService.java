// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta.kmd;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A KTA job request: the named entries of its JSON documents, which the KTA extractors fill in
 * (updateKTARequest).
 */
public class JobService {
    private final Map<String, String> jsonDocuments = new LinkedHashMap<>();

    /** Sets one entry of the job's JSON documents (a null value is kept as null). */
    public void updateJsonDocuments(String key, String value) {
        jsonDocuments.put(key, value);
    }

    public Map<String, String> getJsonDocuments() {
        return jsonDocuments;
    }
}
