// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extraction server that sends images to an RTTI server as a multipart request; the subclass
 * adds its parts to the request (updateRttiRequest).
 */
public abstract class RttiExtractor implements RttiEngine {
    /** An RTTI request's string parts. */
    public static class RttiRequest {
        private final Map<String, String> stringParts = new LinkedHashMap<>();

        public void addStringPart(String name, String value) {
            stringParts.put(name, value);
        }

        public Map<String, String> getStringParts() {
            return stringParts;
        }
    }

    protected final IImageToByteArray imageToByteArray;
    private ExtractionParameters parameters;

    public RttiExtractor(IImageToByteArray imageToByteArray) {
        this.imageToByteArray = imageToByteArray;
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    /** Adds the subclass's parts to the request; none by default. */
    public void updateRttiRequest(RttiRequest rttiRequest) {
    }
}
