// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

/**
 * The ViewHolder ProviderModule binds.
 */
public class ViewHolderSource implements ViewHolder {
    @Inject
    public ViewHolderSource() {
    }
}
