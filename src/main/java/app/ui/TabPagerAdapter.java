/*
 * Pager adapter with two pages, each a new ShimmerElementFragment from
 * BaseItemFragment.Companion.newInstance that differs only in its item type.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final int pageCount = 2;

    @Override
    public final Fragment getItem(int i) {
        BaseItemFragment.ItemType itemType;
        // Position 0 is LEFT and 1 is RIGHT; CENTER covers any other position, which a page count
        // of 2 does not produce.
        if (i == 0) {
            itemType = BaseItemFragment.ItemType.LEFT;
        } else if (i == 1) {
            itemType = BaseItemFragment.ItemType.RIGHT;
        } else {
            itemType = BaseItemFragment.ItemType.CENTER;
        }
        return (Fragment) BaseItemFragment.Companion.newInstance(ShimmerElementFragment.class, itemType);
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
