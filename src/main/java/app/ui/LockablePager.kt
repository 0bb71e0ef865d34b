package app.ui

/** The tab screens' view pager (ViewPager2, whose paging can be locked). */
internal typealias LockablePager = ViewPager2
