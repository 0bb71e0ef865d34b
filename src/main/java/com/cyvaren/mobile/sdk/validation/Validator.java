// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.validation;

/** What ProviderModule.provideValidator binds (ValidatorFactory); nothing calls a member of it. */
public interface Validator {
}
