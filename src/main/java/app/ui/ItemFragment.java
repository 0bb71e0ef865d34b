/*
 * Keeps a model of page rows and mirrors it into views: main rows go into the holder, and header
 * and footer rows go into the button holder. Rows can be added or removed before the view exists;
 * they are stored in the model first and given views when createContentView runs. Once the view
 * exists, each add or remove also posts the matching view change to the UI thread, which lets
 * callers on other threads change the page. After each change a second posted task shows the empty
 * holder (and its progress view) only while there are no main rows and no header rows, and hides
 * it otherwise.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;

import java.util.Vector;

/**
 * A detail page that lists rows in a holder, with additional rows
 * in a button holder
 */
public abstract class ItemFragment extends BaseFragment2
{
    private ViewGroup buttonHolder;
    private ViewGroup holder;
    /**
     * Holds the progress view and is shown or hidden after each change; it stays null when the
     * layout has no view with the empty holder id.
     */
    ViewGroup emptyHolder = null;

    /**
     * The root node for the views
     */
    final BaseRow rootItem = new BaseRow(null, null, 0);

    /**
     * Rows shown in the button holder
     */
    final Vector< BaseRow> headerItems = new Vector<>();

    /**
     * Additional rows shown in the button holder
     */
    private final Vector<ButtonRow> footerItems = new Vector<>();

    /**
     * Rows shown in the holder on top of the page content
     */
    private final Vector<FootnoteRow> overlays = new Vector<>();

    /**
     * Returns null without adding when the page is exclusive and holder already has a child view.
     * The check counts views once holder exists, and model rows before then.
     */
    public final BaseRow addMainItem(final BaseRow item) {

        if (isExclusive() && (holder != null ? holder.getChildCount() != 0 : !rootItem.children.isEmpty())) {

            // do not allow for multiple views
            return null;
        }

        // The row is stored even when no view exists yet, so the loop in createContentView can
        // build its view later.
        rootItem.children.add(item);

        // if the view controller already exists,
        // sync the model with the ui
        if (holder != null && getHostActivity() != null) {
            // The view is built inside the posted task, so inflation and addView run on the UI
            // thread whatever thread calls this method.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ItemFragment.this.holder.addView(item.createView(getActivity().getLayoutInflater(), ItemFragment.this.holder));
                }
            });
        }

        // Posted after the add task, so it runs after it. For example, adding the first main row
        // to an empty page gives one child, and the empty holder is set to GONE.
        if (getHostActivity() != null)
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootItem.children.isEmpty() && headerItems.isEmpty()) {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.GONE);
                        }
                    }
                }
            });

        return item;
    }

    /**
     * The row leaves the model at once, and its view is removed on the UI thread only if the
     * holder exists. The view is found through item.getView(), so the row must be the same
     * instance that was added.
     */
    public final void removeMainItem(final BaseRow item) {
        rootItem.children.remove(item);

        if (holder != null && getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ItemFragment.this.holder.removeView(item.getView());
                }
            });
        }

        if (getHostActivity() != null)
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootItem.children.isEmpty() && headerItems.isEmpty()) {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.GONE);
                        }
                    }
                }
            });
    }

    /**
     * The visibility check that follows looks only at the main and header lists, so removing an
     * overlay never changes the empty holder on its own.
     */
    public final void removeOverlay(final FootnoteRow item) {
        overlays.remove(item);

        if (holder != null && getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ItemFragment.this.holder.removeView(item.getView());
                }
            });
        }

        if (getHostActivity() != null)
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootItem.children.isEmpty() && headerItems.isEmpty()) {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.GONE);
                        }
                    }
                }
            });
    }

    /**
     * Adds a header item to the button holder; if the view already exists,
     * the row is added to it as well
     */
    public final void addHeaderItem(final BaseRow item) {
        // The header row is stored first, so it is rebuilt by createContentView if the view is
        // created later.
        headerItems.add(item);

        if (buttonHolder != null && getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Header views are appended to the button holder, so rows added after creation
                    // appear after any footer rows built earlier.
                    buttonHolder.addView(item.createView(getActivity().getLayoutInflater(), buttonHolder));
                }
            });
        }

        if (getHostActivity() != null)
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootItem.children.isEmpty() && headerItems.isEmpty()) {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.GONE);
                        }
                    }
                }
            });
    }

    /**
     * Mirrors removeMainItem for the button holder. An empty header list, together with an empty
     * main list, brings back the empty holder.
     */
    public final void removeHeaderItem(final BaseRow item) {
        headerItems.remove(item);

        if (buttonHolder != null && getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buttonHolder.removeView(item.getView());
                }
            });
        }

        if (getHostActivity() != null)
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootItem.children.isEmpty() && headerItems.isEmpty()) {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.GONE);
                        }
                    }
                }
            });
    }

    /**
     * Whether only a single main item may be shown on the page
     */
    public boolean isExclusive() {
        return false;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The holder ids are fixed here, unlike getDetailLayoutId. A replacement layout must
        // contain holder_VG and button_holder_VG whenever rows exist, because the loops below call
        // addView on them.
        final View v = inflater.inflate(getDetailLayoutId(), parent, false);

        holder = (ViewGroup) v.findViewById(R.id.holder_VG);
        buttonHolder = (ViewGroup) v.findViewById(R.id.button_holder_VG);
        emptyHolder = (ViewGroup) v.findViewById(R.id.empty_holder_VG);

        // generate the progress view
        final View progress = createProgressView();

        // The progress view is added only when both the layout and createProgressView provide one.
        // It fills the empty holder at full width and height.
        if (emptyHolder != null && progress != null) {
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyHolder.addView(progress, lp);

            // Sets the starting visibility. Rows stored before the view existed already count
            // here, so a page built with rows starts with the progress view hidden.
            if (getHostActivity() != null)
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rootItem.children.isEmpty() && headerItems.isEmpty()) {
                            if (emptyHolder != null) {
                                emptyHolder.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (emptyHolder != null) {
                                emptyHolder.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        }

        // Builds views for rows stored before this call, in the order they were added. Main rows
        // come first, then headers, then footers in the button holder.
        for (BaseRow item : rootItem.children) {
                holder.addView(item.createView(getActivity().getLayoutInflater(), holder));
        }

        for (BaseRow item : headerItems) {
         buttonHolder.addView(item.createView(getActivity().getLayoutInflater(), buttonHolder));
        }

        for (ButtonRow item : footerItems) {
            buttonHolder.addView(item.createView(getActivity().getLayoutInflater(), buttonHolder));
        }

        return v;
    }

    /**
     * Creates the progress view shown while the page has no items
     */
    protected View createProgressView() {
        // Inflates with no parent; createContentView supplies full-size layout params when it adds
        // the view.
        return getActivity().getLayoutInflater().inflate(R.layout.lisa_progressbar, null);
    }

    /**
     * Subclasses may return another layout, as long as it contains the holder ids that
     * createContentView looks up.
     */
    public int getDetailLayoutId() {
        return R.layout.lisa_detail_layout;
    }

}
