/*
 * Mailbox screen that shows MailListFragment on a first start, under the main menu and the shared
 * single-fragment layout. createFolderIntent carries the folder type and the message as extras for
 * the screen's fragments.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cic_prod.bad.R;

@ScreenLabels(category = 2131821572,
        title = 2131821448,
        section = 2131821533
)
public class MessagingActivity extends BaseActivity2 {

    public static Intent createFolderIntent(Context context, MailFolder.FolderType folder, MailboxMessage message) {
        Intent intent = new Intent(context, MessagingActivity.class);
        intent.putExtra("EXTRA_MESSAGE", message);
        intent.putExtra("EXTRA_FOLDER_TYPE", folder);
        return intent;
    }

    @Override
    public final String getTitleText() {
        return "Messagerie";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public final int getMenuResId() {
        return R.menu.main_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            showFragment(new MailListFragment(), false, null);
    }
}
