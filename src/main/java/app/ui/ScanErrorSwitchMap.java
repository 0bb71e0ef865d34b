package app.ui;

// Ordinal lookup tables for switches over the document error enums.
public final class ScanErrorSwitchMap {
    public static final int[] $SwitchMap$app$ui$DocumentError$Source = new int[DocumentError.Source.values().length];
    public static final int[] $SwitchMap$app$ui$DocumentError$Validation;

    static {
        $SwitchMap$app$ui$DocumentError$Source[DocumentError.Source.NETWORK.ordinal()] = 1;
        $SwitchMap$app$ui$DocumentError$Source[DocumentError.Source.PDF_LIBRARY.ordinal()] = 2;
        $SwitchMap$app$ui$DocumentError$Source[DocumentError.Source.SCAN_IMAGE_PROCESSING.ordinal()] = 3;
        $SwitchMap$app$ui$DocumentError$Source[DocumentError.Source.SCAN_FORBIDDEN_MIME_TYPE.ordinal()] = 4;
        $SwitchMap$app$ui$DocumentError$Validation = new int[DocumentError.Validation.values().length];
        $SwitchMap$app$ui$DocumentError$Validation[DocumentError.Validation.PDF_MUST_SCROLL.ordinal()] = 1;
        $SwitchMap$app$ui$DocumentError$Validation[DocumentError.Validation.PDF_VALIDATION_FAILED.ordinal()] = 2;
    }
}
