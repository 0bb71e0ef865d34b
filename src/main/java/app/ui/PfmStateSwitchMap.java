/*
 * Maps each UserInfoState ordinal to a switch case: pfm_hidden 1, pfm_disabled 2, first_connection
 * 3 and pfm_enabled 4, while any unassigned constant keeps 0. The table is sized by
 * values().length, so every ordinal is a valid index.
 */
package app.ui;

/**
 * Ordinal lookup table for switches over {@link UserSettings.UserInfoState} (the PFM state).
 */
public final class PfmStateSwitchMap {

	public static final int[] $SwitchMap$app$ui$PfmSettings$State = new int[UserSettings.UserInfoState.values().length];

	static {
		$SwitchMap$app$ui$PfmSettings$State[UserSettings.UserInfoState.pfm_hidden.ordinal()] = 1;
		$SwitchMap$app$ui$PfmSettings$State[UserSettings.UserInfoState.pfm_disabled.ordinal()] = 2;
		$SwitchMap$app$ui$PfmSettings$State[UserSettings.UserInfoState.first_connection.ordinal()] = 3;
		$SwitchMap$app$ui$PfmSettings$State[UserSettings.UserInfoState.pfm_enabled.ordinal()] = 4;
	}
}
