/*
 * From onCreate, starts Destination's intent built for UpdateTrigger.CHECK and then finishes
 * itself.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ouvre l'écran de vérification puis se ferme aussitôt.
 */
public final class CheckActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Destination.companion companion = Destination.companion;
        this.startActivity(Destination.companion.createIntent((Context) this, UpdateTrigger.CHECK));
        // Called right after startActivity so that the two animation resource ids apply to that
        // launch.
        this.overridePendingTransition(2130772025, 2130772026);
        this.finish();
    }
}
