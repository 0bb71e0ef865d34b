/*
 * An immutable value holder for one app-link configuration: a destination URI plus four flags.
 * Equality, hash code and text form are all built from the same five fields, so two instances with
 * equal fields are interchangeable as map keys or in sets.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AppLinkConfigurationUiModel {
    /**
     * May be null; equals compares it null-safely and hashCode maps null to 0.
     */
    public final String destinationUri;
    public final boolean needReinforcedAuthentication;
    public final boolean isReadOnlyAuthentication;
    public final boolean shouldInvalidateSession;
    public final boolean shouldUseOpenedSession;

    public AppLinkConfigurationUiModel(String destinationUri, boolean needReinforcedAuthentication,
            boolean isReadOnlyAuthentication, boolean shouldInvalidateSession, boolean shouldUseOpenedSession) {
        this.destinationUri = destinationUri;
        this.needReinforcedAuthentication = needReinforcedAuthentication;
        this.isReadOnlyAuthentication = isReadOnlyAuthentication;
        this.shouldInvalidateSession = shouldInvalidateSession;
        this.shouldUseOpenedSession = shouldUseOpenedSession;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise the other object must be this class
        // and match on all five fields.
        if (this != other) {
            if (other instanceof AppLinkConfigurationUiModel) {
                AppLinkConfigurationUiModel model = (AppLinkConfigurationUiModel) other;
                // destinationUri may be null; it is compared through Intrinsics.areEqual.
                if (Intrinsics.areEqual((Object) destinationUri, (Object) model.destinationUri)
                        && needReinforcedAuthentication == model.needReinforcedAuthentication
                        && isReadOnlyAuthentication == model.isReadOnlyAuthentication
                        && shouldInvalidateSession == model.shouldInvalidateSession
                        && shouldUseOpenedSession == model.shouldUseOpenedSession) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null URI contributes 0, then each flag multiplies by 31 and adds 1 or 0. For example,
        // a null URI with only shouldUseOpenedSession true gives 0, 0, 0, 0, then 0×31+1 = 1.
        int result = destinationUri != null ? destinationUri.hashCode() : 0;
        result = result * 31 + (needReinforcedAuthentication ? 1 : 0);
        result = result * 31 + (isReadOnlyAuthentication ? 1 : 0);
        result = result * 31 + (shouldInvalidateSession ? 1 : 0);
        return result * 31 + (shouldUseOpenedSession ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order, for example
        // AppLinkConfigurationUiModel(destinationUri=null, needReinforcedAuthentication=false,
        // ...), with null printed as the text null.
        return new StringBuilder().append("AppLinkConfigurationUiModel(destinationUri=").append(destinationUri)
                .append(", needReinforcedAuthentication=").append(needReinforcedAuthentication)
                .append(", isReadOnlyAuthentication=").append(isReadOnlyAuthentication)
                .append(", shouldInvalidateSession=").append(shouldInvalidateSession)
                .append(", shouldUseOpenedSession=").append(shouldUseOpenedSession)
                .append(")").toString();
    }
}
