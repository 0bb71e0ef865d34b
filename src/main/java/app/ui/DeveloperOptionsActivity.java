/*
 * Warning screen that stays up while the device's developer setting that destroys activities is
 * on. It wraps the intent of the screen that should come next, and as soon as that setting is off
 * it starts that intent and closes itself. The main action opens the system developer settings,
 * and the secondary action just closes the screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cic_prod.bad.R;

public class DeveloperOptionsActivity extends InfoScreenActivity {

    private Intent nextActivityIntent;

    /**
     * The next screen's intent travels in extra_next_activity; onCreate reads it back, and
     * onResume falls back to getUpIntent when it is missing.
     */
    public static Intent createWrapperIntent(Context context, Intent resultIntent) {
        Intent intent = new Intent(context, DeveloperOptionsActivity.class);
        intent.putExtra("extra_next_activity", resultIntent);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nextActivityIntent = getIntent().getExtras().getParcelable("extra_next_activity");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked in onResume, so coming back from the system settings after switching the option
        // off moves straight on; while the option stays on, the screen remains.
        if (!ModelHolder.FinishActivitySetting.isAlwaysFinishActivities(this)) {
            if (nextActivityIntent == null) nextActivityIntent = getUpIntent();
            startActivity(nextActivityIntent);
            finish();
        }
    }

    @Override
    public final void onMainAction() {
        // The string action opens the system developer options page, and the toast tells the user
        // where to tap there.
        startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
        Toast.makeText(this, "Tapez sur la coche en haut à droite",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSecondaryAction() {
        finish();
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_android;
    }

    @Override
    public final CharSequence getDescription() {
        return "Nous avons détecté que les options de développement sont activées sur votre " +
                "téléphone.\nParmi ces dernières, l'option\n[em]« Ne pas garder les activités " +
                "»[/em]\ndoit être désactivée pour utiliser l'application.\n\nNous vous " +
                "recommandons de désactiver les options de développement.";
    }

    @Override
    public final CharSequence getMainLabel() {
        return "Vers les options de dév.";
    }

    @Override
    public final CharSequence getHeadline() {
        return "Configuration incompatible";
    }

    @Override
    public final CharSequence getSecondaryLabel() {
        return "QUITTER";
    }
}
