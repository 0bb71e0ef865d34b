/*
 * Opens the system content picker on click and delivers the result to the controller's fragment,
 * filtered by the controller's shared static MIME type list.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

public final class PickFileClickListener implements View.OnClickListener {

    private ScanController controller;

    public PickFileClickListener(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");

        // EXTRA_MIME_TYPES needs KitKat or later; with an empty list only the wildcard type set
        // above applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ScanController.mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, ScanController.mimeTypes);
        }

        // 2507: request code of the document picker result
        this.controller.fragment.startActivityForResult(intent, 2507);
    }
}
