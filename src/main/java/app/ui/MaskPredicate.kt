/*
 * Tests whether the masked bits of combinedFlags equal a flag's value.
 */
package app.ui

class MaskPredicate(combinedFlags: Int) : (Flag) -> Boolean {
    private val combinedFlags: Int = combinedFlags
    override fun invoke(flag: Flag): Boolean {
        return (combinedFlags and flag.mask) == flag.value
    }
}
