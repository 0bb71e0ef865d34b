package app.ui

class AppSession {

	@JvmField var user: CriteriaCounters? = null
	@JvmField var session: IbanCriterion? = null

	@JvmField var cache: SortOption? = null

	@JvmField var settings: EtaStatus? = null

	@JvmField var items: ArrayList<CheckData>? = null

	@JvmField var maxDate: CalendarDate? = null
	@JvmField var today: CalendarDate? = null
	@JvmField var defaultValue: String? = null
	@JvmField var maxValue: String? = null

	init {
		reset()
	}

	/**
	 * Leaves items as an empty list and the dates as fresh values rather than null.
	 */
	fun reset() {
		user = null
		session = null
		settings = null
		items = ArrayList()
		cache = null
		today = CalendarDate()

		val now = CalendarDate()
		this.maxDate = now
		// The shared today in CalendarDate is set from the same instant as now.
		CalendarDate.setToday(now.getDate())

		defaultValue = "0"
		maxValue = "9999999999999999" //16
	}

	// No reference code of a cancellable transaction is kept in this session (nothing sets or reads one), so there is nothing to clear.
	fun clearCancellableTransactionReferenceCode() {}

	companion object {

		@JvmField
		var instance: AppSession? = null
	}
}
