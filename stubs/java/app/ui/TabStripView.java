// Stands in for the bottom-navigation widget library that the app renamed (its tab bar, base of
// FeatureTabView) and that Maven Central does not serve: a row of tabs (icon and title) with one
// selected. Only the members the app calls.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabStripView extends LinearLayout {

	public enum TitleState { ALWAYS_SHOW }

	/** Told of a tap (or of setCurrentItem with the callback); true lets the bar select the tab. */
	public interface OnTabSelectListener {
		boolean onTabSelected(int index, boolean wasSelected);
	}

	private final List<NavigationBar.Tab.Item> tabEntries = new ArrayList<>();
	private TitleState titleState;
	private OnTabSelectListener listener;
	private int currentItem = -1;

	public TabStripView(Context context) {
		this(context, null);
	}

	public TabStripView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabStripView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
	}

	public TitleState getTitleState() { return titleState; }

	public void setTitleState(TitleState state) {
		titleState = state;
		refreshItems();
	}

	/** The tabs; after changing them, refreshItems() shows them. */
	public List<NavigationBar.Tab.Item> getTabEntries() { return tabEntries; }

	public void setOnTabSelectedListener(OnTabSelectListener l) { listener = l; }

	public int getCurrentItem() { return currentItem; }

	/** Rebuilds one view per tab: the icon, and the title when titles are shown. */
	public void refreshItems() {
		removeAllViews();
		for (int i = 0; i < tabEntries.size(); i++) {
			NavigationBar.Tab.Item item = tabEntries.get(i);
			LinearLayout tab = new LinearLayout(getContext());
			tab.setOrientation(VERTICAL);
			tab.setGravity(Gravity.CENTER);
			if (item.getIconRes() != 0) {
				ImageView icon = new ImageView(getContext());
				icon.setImageResource(item.getIconRes());
				tab.addView(icon);
			}
			TextView title = new TextView(getContext());
			title.setText(item.getTitle());
			title.setSingleLine();
			title.setTextSize(12);
			title.setVisibility(titleState == TitleState.ALWAYS_SHOW ? VISIBLE : GONE);
			tab.addView(title);
			final int index = i;
			tab.setOnClickListener(v -> select(index, true));
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		showSelection();
	}

	public void setCurrentItem(int index, boolean useCallback) {
		select(index, useCallback);
	}

	private void select(int index, boolean useCallback) {
		if (index < 0 || index >= tabEntries.size()) return;
		boolean wasSelected = index == currentItem;
		if (useCallback && listener != null && !listener.onTabSelected(index, wasSelected)) return;
		currentItem = index;
		showSelection();
	}

	private void showSelection() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == currentItem);
		}
	}
}
