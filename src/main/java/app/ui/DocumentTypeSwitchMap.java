package app.ui;

/**
 * Ordinal lookup table for switches over {@link DocumentKind}.
 */
public final class DocumentTypeSwitchMap {

	/**
	 * Indexed by ordinal; any DocumentKind not set below stays 0.
	 */
	public static final int[] $SwitchMap$app$ui$DocumentKind = new int[DocumentKind.values().length];

	static {
		$SwitchMap$app$ui$DocumentKind[DocumentKind.DOCUMENTS.ordinal()] = 1;
		$SwitchMap$app$ui$DocumentKind[DocumentKind.RIB.ordinal()] = 2;
	}
}
