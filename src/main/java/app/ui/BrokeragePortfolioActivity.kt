package app.ui

/** The brokerage portfolio (valuation tabs) screen under the name DeepLinkResolver2 opens. */
typealias BrokeragePortfolioActivity = ValuationTabsActivity
