/*
 * Maps each ScreenType ordinal to a case number from 1 to 5, filled once when the class loads; any
 * constant not listed keeps 0.
 */
package app.ui;

/**
 * Ordinal lookup table used by switches over {@link ScreenConfig.ScreenType}.
 */
public final class ScreenTypeSwitchMap {

	/**
	 * Sized from values() so every ordinal is a valid index.
	 */
	public static final int[] $SwitchMap$o$ScreenConfig$ScreenType = new int[ScreenConfig.ScreenType.values().length];

	static {
		$SwitchMap$o$ScreenConfig$ScreenType[ScreenConfig.ScreenType.DETAIL.ordinal()] = 1;
		$SwitchMap$o$ScreenConfig$ScreenType[ScreenConfig.ScreenType.FORM.ordinal()] = 2;
		$SwitchMap$o$ScreenConfig$ScreenType[ScreenConfig.ScreenType.LIST.ordinal()] = 3;
		$SwitchMap$o$ScreenConfig$ScreenType[ScreenConfig.ScreenType.MENU.ordinal()] = 4;
		$SwitchMap$o$ScreenConfig$ScreenType[ScreenConfig.ScreenType.WEB_VIEW.ordinal()] = 5;
	}
}
