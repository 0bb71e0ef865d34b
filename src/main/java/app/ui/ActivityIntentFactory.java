package app.ui;

import android.content.Context;
import android.content.Intent;

public final class ActivityIntentFactory extends EnrollIntents {
    @Override
    public final Intent createIntent(Context context, EnrollmentConfig enrollmentConfig) {
        aae.Aux(context, "");
        aae.Aux(enrollmentConfig, "");
        PushEnrollmentActivity.Companion companion = PushEnrollmentActivity.Companion;
        return PushEnrollmentActivity.Companion.createIntent(context, enrollmentConfig);
    }
}
