/*
 * Receives clicks on a single action, or an action with a list.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public interface ItemActionListener {

    void onItemClicked(Action action, View view);

    void onItemsClicked(Action action, ArrayList<Action> action2, View view);
}
