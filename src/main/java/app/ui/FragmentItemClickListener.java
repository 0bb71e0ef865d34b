/*
 * Click listener that finds the Action whose hashCode equals the clicked index and dispatches that
 * action's link from the held fragment. setStep sends a step index through the same lookup, using
 * a new View built on the fragment's context.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Listener ouvrant le lien de l'Action dont le hashCode correspond à l'identifiant cliqué.
 */
public final class FragmentItemClickListener extends StepListener implements ItemClickHelper.ActionClickListener {

    private final List<Action> items;

    private final Fragment fragment;


    public FragmentItemClickListener(List<? extends Action> items, Fragment fragment) {
        super();

        this.items = (List<Action>) items;
        this.fragment = fragment;
    }

    @Override
    public final void setStep(int startIndex) {
        // Needs the fragment to have a context at this point, since the View is built from it.
        this.onActionClick(new View(this.fragment.getContext()), startIndex);
    }

    @Override
    public final void onActionClick(View view, int actionIndex) {

        for (Action action : this.items) {
            // Matching is by hashCode, not by list position: the first equal hash wins, and no
            // match does nothing.
            if (action.hashCode() == actionIndex) {
                LinkItem link = action.getLink();
                LinkDispatcher.dispatchLink(link, this.fragment);
                break;
            }
        }
    }
}
