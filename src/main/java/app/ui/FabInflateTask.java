/*
 * Runnable that inflates the floating-action-button stub in the gate fragment's view. It
 * configures the button with a single item carrying the label, attaches the listener and then
 * reports the finished menu. It needs getView() to be non-null, and since a ViewStub is removed
 * from the view tree once inflated, a second run would not find fab_stub.
 */
package app.ui;

import android.view.ViewStub;

import com.cic_prod.bad.R;

final class FabInflateTask implements Runnable {
    private ErrorGate owner;
    private String label;
    private ErrorGate.FabActionsListener listener;

    FabInflateTask(ErrorGate ownerGate, String labelText, ErrorGate.FabActionsListener listenerCallback) {
        owner = ownerGate;
        label = labelText;
        listener = listenerCallback;
    }

    @Override
    public final void run() {
        ViewStub stub = owner.fragment.getView().findViewById(R.id.fab_stub);
        FabActionMenu menu = (FabActionMenu) stub.inflate();
        menu.setActionsFormat(1);
        menu.setFabItem(new FabItem(label, null));
        menu.setOnItemClickListener(listener);
        // Called last, so the listener receives a menu that already has its item and click
        // listener.
        listener.onFabCreated(menu);
    }
}
