/*
 * Declares three constants with no fields or behavior of their own.
 */
package app.ui

enum class IrccElementType {
    IRCC_BOTTOM_SHEET_DIALOG_ELEMENT,
    IRCC_CALL_ADVISOR_BOTTOM_SHEET_ELEMENT,
    IRCC_ADVISOR_ENTRY,
}
