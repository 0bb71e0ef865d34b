// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewComponent;

/** The ViewComponent ProviderModule.provideViewComponent binds. */
public class ViewComponentSource implements ViewComponent {
}
