/*
 * Hosts a ListView found anywhere in the fragment's view tree and sends its clicks, long clicks
 * and scrolls back to this fragment and to a lazily built SectionListAdapter. Once the activity
 * exists, the list is wired up and an inflated progress bar becomes the list's empty view before
 * the base class runs. The saved state goes to the delegate when the fragment is created, and the
 * adapter's sticky index is reset on each resume.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public abstract class ListViewFragment extends BaseFragment2 implements DownloadCallback, AdapterView.OnItemClickListener, ScreenHost, AdapterView.OnItemLongClickListener
{
    public static Drawable getDefaultDrawable()
    {
        return null;
    }

    private SectionListAdapter scrollListener;

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // savedInstanceState is null on a first creation and is passed on as is.
        delegate.onRestoreState(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        View rootview = getView();

        View header_v = rootview.findViewById(R.id.header_v);

        // getView() must be non-null here and must contain a ListView somewhere in its tree.
        listView = findListView(rootview);

        if(listView instanceof StickyHeaderView)
        {
            ((StickyHeaderView) listView).setFragment(this);
        }

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(getScrollListener());

        // Inflated with no parent, and then set as the empty view, so the list shows the progress
        // bar while its adapter has no items.
        View progress = (View) getActivity().getLayoutInflater().inflate(R.layout.lisa_progressbar, null);

        if (progress != null)
        {
            listView.setEmptyView(progress);

            // If adding the progress bar to the list's parent throws, the error is ignored; it
            // stays registered as the empty view.
            try
            {
                ((ViewGroup) listView.getParent()).addView(progress);
            }
            catch (Exception e)
            {
            }
        }

        // The base class runs only after the list and its listeners are in place.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Every resume starts from -1 so no sticky position from before the pause is kept.
        getScrollListener().stickyIndex = -1;
    }

    /**
     * Searches depth first and returns the first ListView in pre-order, which is the view itself
     * if it is one; it returns null if there is none.
     */
    private static ListView findListView(View view)
    {
        if (view instanceof ListView)
        {
            return (ListView) view;
        }

        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0; i < group.getChildCount(); i++)
            {
                ListView found = findListView(group.getChildAt(i));

                if (found != null)
                {
                    return found;
                }
            }
        }

        return null;
    }

    private SectionListAdapter getScrollListener()
    {
        if (scrollListener == null)
        {
            // Created on first use with an empty list and this fragment, and then reused for every
            // later call.
            scrollListener = new SectionListAdapter(new ArrayList<PagingItem>(), this);
            scrollListener.getItems();
        }

        return scrollListener;
    }

}
