/*
 * Message list screen. Every creation clears the notification posted with id 1, and only the first
 * creation adds a MessageListFragment.
 */
package app.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cic_prod.bad.R;

/**
 * Activity showing the message list.
 */
@ScreenLabels(category = 2131821572, title = 2131821450, section = 2131821533)
public class MessagesActivity extends BaseActivity2 {

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MessagesActivity.class);
    }

    @Override
    public final String getTitleText() {
        return "Messagerie";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including recreation, so that notification is dismissed each
        // time the screen is rebuilt.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(1);
        if (savedInstanceState == null) {
            showFragment(new MessageListFragment(), false, null);
        }
    }
}
