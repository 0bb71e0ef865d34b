package com.cyvaren.mobile.sdk._internal;

/**
 * The MetadataStore of ImageMetadataStore.
 */
public interface ImageParamsStore extends MetadataStore {
}
