package app.ui;

/**
 * Ordinal lookup tables for switches over {@link TransactionType2}.
 */
public final class EnrolmentSwitchMap {

	public static final int[] $SwitchMap$app$ui$SecurityOperation = new int[TransactionType2.values().length];
	/**
	 * Blank final filled in the static block with the same values as the first table. The two
	 * arrays are independent, so edit both together.
	 */
	public static final int[] $SwitchMap$app$ui$SecurityOperation$;

	static {
		$SwitchMap$app$ui$SecurityOperation[TransactionType2.ENROLMENT.ordinal()] = 1;
		$SwitchMap$app$ui$SecurityOperation[TransactionType2.PIN_CODE_MODIFICATION.ordinal()] = 2;
		$SwitchMap$app$ui$SecurityOperation[TransactionType2.SECURITY_TRANSACTION_PROCESSING.ordinal()] = 3;
		$SwitchMap$app$ui$SecurityOperation$ = new int[TransactionType2.values().length];
		$SwitchMap$app$ui$SecurityOperation$[TransactionType2.ENROLMENT.ordinal()] = 1;
		$SwitchMap$app$ui$SecurityOperation$[TransactionType2.PIN_CODE_MODIFICATION.ordinal()] = 2;
		$SwitchMap$app$ui$SecurityOperation$[TransactionType2.SECURITY_TRANSACTION_PROCESSING.ordinal()] = 3;
	}
}
