/*
 * Holds two separate ordinal-to-case tables for SecurityProcess with identical contents: ENROLMENT
 * maps to 1, PIN_CODE_MODIFICATION to 2, SECURITY_TRANSACTION_PROCESSING to 3, and every other
 * constant to 0.
 */
package app.ui;

/**
 * Ordinal lookup tables for switches over {@link SecurityProcess}.
 */
public final class EnrolmentSwitchMap {

	public static final int[] $SwitchMap$app$ui$SecurityOperation = new int[SecurityProcess.values().length];
	public static final int[] $SwitchMap$app$ui$SecurityOperation$;

	static {
		$SwitchMap$app$ui$SecurityOperation[SecurityProcess.ENROLMENT.ordinal()] = 1;
		$SwitchMap$app$ui$SecurityOperation[SecurityProcess.PIN_CODE_MODIFICATION.ordinal()] = 2;
		$SwitchMap$app$ui$SecurityOperation[SecurityProcess.SECURITY_TRANSACTION_PROCESSING.ordinal()] = 3;
		// The second table is allocated in the static block after the first is filled, so the two
		// arrays are distinct and changing one leaves the other as it is.
		$SwitchMap$app$ui$SecurityOperation$ = new int[SecurityProcess.values().length];
		$SwitchMap$app$ui$SecurityOperation$[SecurityProcess.ENROLMENT.ordinal()] = 1;
		$SwitchMap$app$ui$SecurityOperation$[SecurityProcess.PIN_CODE_MODIFICATION.ordinal()] = 2;
		$SwitchMap$app$ui$SecurityOperation$[SecurityProcess.SECURITY_TRANSACTION_PROCESSING.ordinal()] = 3;
	}
}
