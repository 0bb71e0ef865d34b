/*
 * Immutable value holding a destination link and four flags about session reuse and
 * authentication, with equality, hashing and text form derived from all five fields. Two models
 * are equal exactly when the links are equal and every flag matches, and hashCode folds in the
 * same fields, so equal models hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AppLinksConfigurationModel {
    public final String destinationLink;
    public final boolean shouldUseOpenedSession;
    public final boolean needReinforcedAuthentication;
    public final boolean isReadOnlyAuthentication;
    public final boolean shouldInvalidateSessions;

    public AppLinksConfigurationModel(String destinationLink, boolean shouldUseOpenedSession, boolean needReinforcedAuthentication, boolean isReadOnlyAuthentication, boolean shouldInvalidateSessions) {
        // A null link fails here, so every constructed instance has a non-null destinationLink.
        Intrinsics.checkNotNullParameter(destinationLink, "");
        this.destinationLink = destinationLink;
        this.shouldUseOpenedSession = shouldUseOpenedSession;
        this.needReinforcedAuthentication = needReinforcedAuthentication;
        this.isReadOnlyAuthentication = isReadOnlyAuthentication;
        this.shouldInvalidateSessions = shouldInvalidateSessions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppLinksConfigurationModel) {
                AppLinksConfigurationModel model = (AppLinksConfigurationModel)other;
                // Links are compared with Intrinsics.areEqual, which treats two nulls as equal and
                // otherwise calls equals; each flag is compared by value.
                if (Intrinsics.areEqual((Object)this.destinationLink, (Object)model.destinationLink) && this.shouldUseOpenedSession == model.shouldUseOpenedSession && this.needReinforcedAuthentication == model.needReinforcedAuthentication && this.isReadOnlyAuthentication == model.isReadOnlyAuthentication && this.shouldInvalidateSessions == model.shouldInvalidateSessions) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        String link = this.destinationLink;
        // Since the constructor rejects a null link, the 0 branch is not reached for instances
        // built through it.
        int result = link != null ? link.hashCode() : 0;
        int useOpenedSession = this.shouldUseOpenedSession ? 1 : 0;
        int reinforced = this.needReinforcedAuthentication ? 1 : 0;
        int readOnly = this.isReadOnlyAuthentication ? 1 : 0;
        int invalidateSessions = this.shouldInvalidateSessions ? 1 : 0;
        // Each field is folded in with multiplier 31 and int overflow simply wraps; for link hash
        // h and flags true, false, false, true the result is (((h*31+1)*31+0)*31+0)*31+1.
        return (((result * 31 + useOpenedSession) * 31 + reinforced) * 31 + readOnly) * 31 + invalidateSessions;
    }

    @Override
    public final String toString() {
        return "AppLinksConfigurationModel(destinationLink=" + this.destinationLink + ", shouldUseOpenedSession=" + this.shouldUseOpenedSession + ", needReinforcedAuthentication=" + this.needReinforcedAuthentication + ", isReadOnlyAuthentication=" + this.isReadOnlyAuthentication + ", shouldInvalidateSessions=" + this.shouldInvalidateSessions + ")";
    }
}
