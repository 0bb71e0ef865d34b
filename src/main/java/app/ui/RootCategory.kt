package app.ui

/** The root PFM categories (spendings, income, out of budget), under the name the picker uses. */
typealias RootCategory = CategoryType2
