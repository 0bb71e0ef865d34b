package app.ui

/** The RIB/IBAN list (RibListHandler): the accounts that have a RIB, with the return code and message. */
class RibListResponse : BaseResponse<ArrayList<BankAccount>>()

/** The RIB/IBAN list before the accounts' categories are set on it (RibIbanCombiner). */
typealias UncategorizedRibIbanListResponse = RibListResponse

/** One account's bank details (RibDetailHandler): RIB, IBAN, BIC, owner and domiciliation. */
class RibDetailResponse : BaseResponse<BankDetails>()

typealias RibIbanDetailResponse = RibDetailResponse
