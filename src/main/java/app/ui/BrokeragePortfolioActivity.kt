package app.ui

/** The brokerage portfolio (valuation tabs) screen under the name BrokerageDeepLinkResolver opens. */
typealias BrokeragePortfolioActivity = ValuationTabsActivity
