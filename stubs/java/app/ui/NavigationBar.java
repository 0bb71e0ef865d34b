// Stands in for the tab item of the renamed bottom-navigation widget library (see TabStripView),
// which Maven Central does not serve: a tab's title and icon. Only the members the app calls.
package app.ui;

public final class NavigationBar {
	private NavigationBar() {}

	public static final class Tab {
		private Tab() {}

		public static final class Item {
			private final String title;
			private final int iconRes;

			public Item(String title, int iconRes) {
				this.title = title;
				this.iconRes = iconRes;
			}

			public String getTitle() { return title; }

			public int getIconRes() { return iconRes; }
		}
	}
}
