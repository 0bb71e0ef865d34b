package app.ui

/** The tabs of the accounts screen, in their display order. */
enum class TabType {
    ACCOUNT,
    CARD,
    SPENDINGS,
    INCOME,
    BALANCE
}
