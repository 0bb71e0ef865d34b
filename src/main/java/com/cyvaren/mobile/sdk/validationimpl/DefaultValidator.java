// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.validationimpl;

import com.cyvaren.mobile.sdk.validation.Validator;

/** The Validator ProviderModule.provideValidator binds. */
public class DefaultValidator implements Validator {
}
