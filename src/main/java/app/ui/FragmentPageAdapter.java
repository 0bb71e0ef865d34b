/*
 * Pager adapter that takes its page count, fragments and titles from a PageProvider and remembers
 * the position each live fragment was created for. getItem records a fragment with its position,
 * destroyItem forgets it, and getFragmentAt looks it up. invalidatePosition and
 * notifyDataSetChanged queue positions in pendingRemovals before the base refresh runs. During
 * that refresh the pager asks getItemPosition about each fragment, and a queued position answers
 * POSITION_NONE once, so that page is rebuilt. A provider must be given through the constructor or
 * setProvider before the pager calls getCount or getPageTitle.
 */
package app.ui;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class
FragmentPageAdapter extends FragmentStatePagerAdapter {

    public interface
    PageProvider {
        int getPageCount();
        Fragment createFragment(int position);
        String getTitle(int position);

    }


    /**
     * Stays null after the one-argument constructor until setProvider is called.
     */
    private PageProvider provider;
    private final HashMap<Fragment, Integer> fragmentPositions = new HashMap<>();
    private final ArrayList<Integer> pendingRemovals = new ArrayList<>();

    public
    FragmentPageAdapter(FragmentManager fm, PageProvider pageProvider) {
        super(fm);

        this.provider = pageProvider;
    }
    public
    FragmentPageAdapter(FragmentManager fm) {
        super(fm);

    }

    final protected void setProvider(PageProvider provider){
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return provider.getPageCount();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = provider.createFragment(position);

        // Entries are added here and removed in destroyItem. getFragmentAt and getItemPosition read them.
        fragmentPositions.put(fragment, position);

        return fragment;
    }

    /**
     * Linear search over live fragments only; returns null when the page at that position has been
     * destroyed or never built.
     */
    final public Fragment getFragmentAt(int position) {

        for(Fragment fragment : fragmentPositions.keySet()) {
            if (fragmentPositions.get(fragment).equals(position))
                return fragment;
        }

        return null;
    }


    @Override
    public int getItemPosition(Object object) {

        // Null for an object not made by getItem; contains(null) is false, so such an object is
        // reported unchanged.
        Integer position = fragmentPositions.get(object);

        if(pendingRemovals.contains(position)) {
            // position is an Integer, so this calls remove(Object) and drops that value, not the
            // entry at that index.
            pendingRemovals.remove(position);
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentPositions.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.provider.getTitle(position);
    }

    public final void invalidatePosition(int position){

        pendingRemovals.add(position);
        super.notifyDataSetChanged();

    }

    @Override
    public void notifyDataSetChanged() {

        // Queues every current position, so each live fragment answers POSITION_NONE once and all
        // pages are rebuilt.
        for(int i = 0; i < getCount(); i++){
            pendingRemovals.add(i);
        }

        super.notifyDataSetChanged();

    }


    @Override
    public Parcelable saveState() {


        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        try {
            super.restoreState(parcelable, classLoader);
        }catch (Exception e){

        }

    }
}
