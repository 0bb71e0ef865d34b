package app.ui

/**
 * A date field of a server form: [pickDate] opens the host's picker with the current date and a
 * callback for the chosen one. [date] is the field's value.
 */
open class TimePickerItem(
    layout: Int,
    pickDate: (SmartDate?, (SmartDate?) -> Unit) -> Unit,
    initial: SmartDate? = null
) : DateFormItem(layout, pickDate, initial) {
    var date: SmartDate?
        get() = value as SmartDate?
        set(newDate) {
            value = newDate
        }
}
