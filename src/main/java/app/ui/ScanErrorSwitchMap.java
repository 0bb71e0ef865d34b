/*
 * Two ordinal-to-case tables for switches, filled in the static initializer.
 * ErrorDialogs.ErrorKind maps NETWORK, PDF_LIBRARY, SCAN_IMAGE_PROCESSING and
 * SCAN_FORBIDDEN_MIME_TYPE to 1 through 4. ErrorDialogs.PdfErrorKind maps PDF_MUST_SCROLL to 1 and
 * PDF_VALIDATION_FAILED to 2. Unlisted constants read 0.
 */
package app.ui;

// Ordinal lookup tables for switches over the document error enums.
public final class ScanErrorSwitchMap {
    /**
     * The field names mention DocumentError, but the tables are indexed by ErrorKind and
     * PdfErrorKind ordinals.
     */
    public static final int[] $SwitchMap$app$ui$DocumentError$Source = new int[ErrorDialogs.ErrorKind.values().length];
    public static final int[] $SwitchMap$app$ui$DocumentError$Validation;

    static {
        $SwitchMap$app$ui$DocumentError$Source[ErrorDialogs.ErrorKind.NETWORK.ordinal()] = 1;
        $SwitchMap$app$ui$DocumentError$Source[ErrorDialogs.ErrorKind.PDF_LIBRARY.ordinal()] = 2;
        $SwitchMap$app$ui$DocumentError$Source[ErrorDialogs.ErrorKind.SCAN_IMAGE_PROCESSING.ordinal()] = 3;
        $SwitchMap$app$ui$DocumentError$Source[ErrorDialogs.ErrorKind.SCAN_FORBIDDEN_MIME_TYPE.ordinal()] = 4;
        $SwitchMap$app$ui$DocumentError$Validation = new int[ErrorDialogs.PdfErrorKind.values().length];
        $SwitchMap$app$ui$DocumentError$Validation[ErrorDialogs.PdfErrorKind.PDF_MUST_SCROLL.ordinal()] = 1;
        $SwitchMap$app$ui$DocumentError$Validation[ErrorDialogs.PdfErrorKind.PDF_VALIDATION_FAILED.ordinal()] = 2;
    }
}
