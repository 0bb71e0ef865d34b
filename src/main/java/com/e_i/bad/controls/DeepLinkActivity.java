/*
 * Forwards an incoming deep link: when its path equals one fixed redirect path, or this instance
 * passes the type check on that line, the launching intent's extras and data URI are copied into
 * an intent for PreCheckActivity that starts in a cleared new task; either way the activity then
 * closes without showing anything.
 */
package com.e_i.bad.controls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Keep;

import java.util.Objects;

import app.ui.PreCheckActivity;

@Keep
public class DeepLinkActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        Uri uri;
        super.onCreate(bundle);
        Intent intent = getIntent();
        Uri uri2 = null;
        // The path is null when the intent or its data is missing, so Objects.equals returns false
        // instead of throwing.
        String path = (intent == null || (uri = intent.getData()) == null) ? null : uri.getPath();
        if (Objects.equals(path, "/fr/lyf-redirect-to-bad.html") || (this instanceof LyfPayOAuthPermissionActivity)) {
            PreCheckActivity.Companion companion = PreCheckActivity.Companion;
            Intent intent2 = getIntent();
            Bundle bundle2 = (intent2 != null ? intent2.getExtras() : null);
            intent2 = getIntent();
            if (intent2 != null) {
                uri2 = intent2.getData();
            }
            // Extras and data are each copied only when present, so a link carrying a URI but no
            // extras still forwards that URI.
            Intent intent3 = new Intent(this, PreCheckActivity.class);
            if (bundle2 != null) {
                intent3.putExtras(bundle2);
            }
            if (uri2 != null) {
                intent3.setData(uri2);
            }
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent3.addFlags(268468224);
			this.startActivity(intent3);
        }
		// This runs on both branches, so an unmatched link simply closes the activity.
		this.finish();
    }
}
