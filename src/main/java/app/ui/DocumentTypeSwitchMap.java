package app.ui;

/**
 * Ordinal lookup table for switches over {@link Destination}.
 */
public final class DocumentTypeSwitchMap {

	/**
	 * Indexed by ordinal; any Destination not set below stays 0.
	 */
	public static final int[] $SwitchMap$app$ui$DocumentKind = new int[Destination.values().length];

	static {
		$SwitchMap$app$ui$DocumentKind[Destination.DOCUMENTS.ordinal()] = 1;
		$SwitchMap$app$ui$DocumentKind[Destination.RIB.ordinal()] = 2;
	}
}
