/*
 * Shows a dialog with an optional title and message above a RecyclerView of PagingItem entries.
 * newInstance fills the BaseDialog fields. onCreateView inflates the layout and hands the list to
 * a PagingRecyclerAdapter, which calls back into this fragment as its Binder. The callback is
 * stored as dismissListener and cast back to ListDialogCallback wherever it is used; when bindItem
 * is called, the first argument goes to onItemSelected and the dialog closes.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public class ListDialogFragment extends BaseDialog implements Binder {
    /**
     * Only newInstance sets this; the no-argument constructor leaves it null.
     */
    private ArrayList<PagingItem> items = null;

    public ListDialogFragment() {
    }

    /**
     * The fields are set directly rather than through fragment arguments, and the layout is always
     * re_dialog_list.
     */
    public static ListDialogFragment newInstance(CharSequence title, CharSequence message, ArrayList<PagingItem> items, ListDialogCallback dismissListener) {
        ListDialogFragment frag = new ListDialogFragment();

        frag.title = title;
        frag.message = message;
        frag.layoutId = R.layout.re_dialog_list;
        frag.dismissListener = dismissListener;
        frag.items = items;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // State is restored before any field is read into the views.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        ViewGroup root = (ViewGroup) inflater.inflate(layoutId, container);

        if (title != null) {
            TextView title = (TextView) root.findViewById(androidx.media.R.id.title);

            title.setText(this.title);
        }

        if (message != null) {
            TextView message = (TextView) root.findViewById(R.id.message);

            message.setText(this.message);
        }
        else {
            // With no message, the message view is hidden rather than left empty, so it takes no
            // space in the layout.
            root.findViewById(R.id.message).setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(EIApplication.instance));

        // Passing this fragment as the Binder makes the adapter call bindItem and getItem2 here.
        PagingRecyclerAdapter recyclerAdapter = new PagingRecyclerAdapter(this);

        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setItems(items, true);

        ViewGroup container2 = (ViewGroup) root.findViewById(R.id.dialog_root);
        container2.addView(new DialogHostView(container2.getContext(), this));

        return root;
    }

    @Override
    public final void bindItem(Object position0, PagingViewHolder holder, PagingItem position1) {
        ((ListDialogCallback) dismissListener).onItemSelected(position0, this);

        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public final BaseItemView getItem2(int position) {
        // Every position gets the same item source from the callback.
        return ((ListDialogCallback) dismissListener).getItemSource();
    }
}
