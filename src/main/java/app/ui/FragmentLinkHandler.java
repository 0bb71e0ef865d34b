/*
 * Delegates link handling to Destination's companion: canHandle answers from it, and handle
 * forwards the link and the fragment to it.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentLinkHandler extends SpidLinkHandler {
    @Override // app.ui.SpidLinkHandler
    public final boolean canHandle(LinkItem linkItem) {
        Intrinsics.checkNotNullParameter(linkItem, "");
        return Destination.companion.canHandle(linkItem);
    }

    @Override // app.ui.SpidLinkHandler
    public final void handle(LinkItem linkItem, Fragment fragment) {
        Intrinsics.checkNotNullParameter(linkItem, "");
        // With a null fragment the link is dropped without error, even if canHandle returned true.
        if (fragment != null) {
            Destination.companion.handle(linkItem, fragment);
        }
    }
}
