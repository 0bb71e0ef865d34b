/*
 * Creates the enrollment intent by delegating to PushEnrollmentActivity's companion, after
 * Kotlin's null checks reject a null context or configuration.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityIntentFactory extends EnrollIntents {
    @Override
    public final Intent createIntent(Context context, EnrollmentConfig enrollmentConfig) {
        Intrinsics.checkNotNullParameter(context, "");
        Intrinsics.checkNotNullParameter(enrollmentConfig, "");
        PushEnrollmentActivity.Companion companion = PushEnrollmentActivity.Companion;
        return PushEnrollmentActivity.Companion.createIntent(context, enrollmentConfig);
    }
}
