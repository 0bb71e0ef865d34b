/*
 * Pairs each navigation transition with an enter and exit animation value; DEFAULT uses zero for
 * both.
 */
package app.ui

enum class NavigationAnimation(val animationIn: Int, val animationOut: Int) {
    DEFAULT(0, 0),
    MODAL_START(2130772019, 2130772024),
    MODAL_FINISH(2130772024, 2130772016),
    MODAL_ADD(2130772014, 2130772015),
    MODAL_PREVIOUS(2130772017, 2130772018),
    REPLACE(2130771998, 2130771999);
}
