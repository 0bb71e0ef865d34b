/*
 * Declares one constant with no fields or behavior of its own.
 */
package app.ui

enum class IrccImageResource{
    IRCC_ADVISOR_ENTRY_IMAGE_RESOURCE,
}
