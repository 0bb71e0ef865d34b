/*
 * Pager adapter that creates one fragment per section entry. SectionSource tells the base adapter
 * the page count, builds each fragment from the entry's title and args, and supplies tab titles.
 * getItem caches the built fragment on its entry. Every data change clears those caches, so each
 * page is rebuilt afterwards.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter dedicated to navigation.
 */
@SuppressWarnings({"unchecked", "fallthrough" } )
public final class SectionsPagerAdapter extends FragmentPageAdapter {

  final class SectionSource implements PageProvider {

    private SectionsPagerAdapter outer;

    @Override
    public final int getPageCount() {
      return this.outer.sections.size();
    }

    @Override
    public final Fragment createFragment(final int position) {
      // The entry's title is passed to Fragment.instantiate as the fragment class name, with args
      // as its arguments.
      return Fragment.instantiate(this.outer.activity, this.outer.sections.get(position).title, this.outer.sections.get(position).args);
    }

    @Override
    public final String getTitle(final int position) {
      // The page title comes from the entry's tag, not its title.
      return this.outer.getSections().get(position).tag;
    }

    private SectionSource() {
      this.outer = SectionsPagerAdapter.this;
    }

    /**
     * The byte argument is ignored. This constructor only delegates to the private one, which
     * binds the enclosing adapter.
     */
    SectionSource(final byte byte0) {
      this();
    }
  }

  protected final ArrayList<GroupingTextWatcher.FragmentEntry> sections;
  protected final BaseActivity             activity;

  /**
   * Construct a new Adapter. 
   * 
   * @see FragmentPageAdapter
   */
  public SectionsPagerAdapter(final BaseActivity activity) {
    super(activity.getSupportFragmentManager());
    this.sections = new ArrayList<GroupingTextWatcher.FragmentEntry>();
    this.activity = activity;
    // The provider is set here, before any page is requested, so the base adapter can count and
    // build pages.
    this.setProvider(new SectionSource((byte) 0));
  }

  public final ArrayList<GroupingTextWatcher.FragmentEntry> getSections() {
    return this.sections;
  }

  public final void addSection(final GroupingTextWatcher.FragmentEntry section) {
    this.sections.add(section);
    notifyDataSetChanged();
  }

  @Override
  public final Fragment getItem(final int position) {
    final GroupingTextWatcher.FragmentEntry section = this.sections.get(position);
    if (section.fragment == null) {
      // A fragment is built only when the entry has none cached. Repeated calls for the same
      // position return the same instance until the next data change.
      section.fragment = super.getItem(position);
    }
    return section.fragment;
  }

  @Override
  public final void notifyDataSetChanged() {

    final Iterator<GroupingTextWatcher.FragmentEntry> i = this.sections.iterator();

    while (i.hasNext()) {
      // Clearing every cached fragment forces getItem to rebuild all pages, including after
      // addSection.
      i.next().fragment = null;
    }

    super.notifyDataSetChanged();
  }
}
