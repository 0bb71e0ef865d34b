package app.ui;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Hands the bypass list to BackgroundDisconnectTracker; a non-ArrayList result reaches it as null.
 */
public final class ExcludedActivitiesConfig extends BackgroundDisconnectTracker {
    public ExcludedActivitiesConfig() {
        super(activitiesToBypass());
    }

    // Liste des activités à ignorer, ou null si ce n'est pas une ArrayList
    private static ArrayList<Class<Activity>> activitiesToBypass() {
        AppStreams.Companion companion = AppStreams.Companion;
        ArrayList list = AppStreams.Companion.getActivitiesToBypass();
        return !(list instanceof ArrayList) ? null : (ArrayList<Class<Activity>>) list;
    }
}
