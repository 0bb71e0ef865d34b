// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk._internal.utility.Utility;
import com.cyvaren.mobile.sdk.source.Source;

/** Makes the SDK's Utility from a Source (ProvideUtilityFactory). */
public interface UtilityModule {
    Utility createUtility(Source source);
}
