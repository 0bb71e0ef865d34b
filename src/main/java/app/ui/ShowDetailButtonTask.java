/*
 * Replaces OrderDetailFragment's buttons with a single new button once an order has been sent, and
 * acts as that button's click handler, which starts BourseActivity. Because run removes and adds
 * views, it has to run on the UI thread, where onDetail posts it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cic_prod.bad.R;

final class ShowDetailButtonTask implements Runnable, View.OnClickListener {
    //#region Fields

    private OrderDetailFragment owner;

    //#endregion

    //#Constructors

    ShowDetailButtonTask(OrderDetailFragment owner) {
        this.owner = owner;
    }

    //#endregion

    //#OnClickListener

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent((BaseActivity) owner.getActivity(), BourseActivity.class);
        intent.setFlags(67108864);
        owner.startActivity(intent);
    }

    //#endregion

    //#Runnable

    @Override
    public final void run() {
        // The old buttons are removed before the new one is added, and the new holder is recorded
        // in the fragment's item list.
        owner.buttonHolder.removeAllViews();
        String str = (owner.getActivity() != null ? owner.getActivity().getResources() : AppContext.instance.getResources()).getString(2131822046);
        ButtonHolder holder = owner.addButton(R.layout.re_element_button, str);
        owner.items.itemList.add(holder);
        ViewGroup viewGroup = owner.emptyHolder;
        // The empty-state holder is cleared only when the fragment has one.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        ((LinearLayout.LayoutParams) holder.button.getLayoutParams()).gravity = 1;
        ((LinearLayout.LayoutParams) holder.button.getLayoutParams()).width = -1;
        // The click handler is this same task, so a tap opens BourseActivity with the flags set in
        // onClick.
        holder.button.setOnClickListener(this);
    }


    //#endregion
}
