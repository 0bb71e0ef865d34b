package app.ui

/** A list of accounts as a stream success carries it (PRC2's accounts, the PFM accounts): [AccountList2]. */
typealias AccountsResponse<T> = AccountList2<T>
