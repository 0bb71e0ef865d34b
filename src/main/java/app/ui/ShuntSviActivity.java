package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Test entry of the IRCC flow (ircc_test_shunt_svi://): skips the voice server (SVI) and hands the
 * given phone number to the dialer, then closes. Kotlin-companion form, as IrccRouter calls it.
 */
public final class ShuntSviActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public Intent createIntent(Context context, String phoneNumber) {
            return new Intent(context, ShuntSviActivity.class).putExtra("EXTRA_PHONE_NUMBER", phoneNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        // An empty number (IrccRouter's default) opens the dialer with nothing typed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number))));
        finish();
    }
}
