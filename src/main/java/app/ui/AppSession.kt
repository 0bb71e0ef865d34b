package app.ui

class AppSession {

	var user: CriteriaCounters? = null
	var session: Iban2? = null

	var cache: SortOption? = null

	var settings: EtaStatus? = null

	var items: ArrayList<CheckData>? = null

	var now: CalendarDate? = null
	var today: CalendarDate? = null
	var defaultValue: String? = null
		set
	var maxValue: String? = null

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
		this.now = now
		// The shared today in CalendarDate is set from the same instant as now.
		CalendarDate.setToday(now.getDate())

		defaultValue = "0"
		maxValue = "9999999999999999" //16
	}

	companion object {

		@JvmField
		var instance: AppSession? = null
	}
}
