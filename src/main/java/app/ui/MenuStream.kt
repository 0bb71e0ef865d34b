/*
 * Builds the menu stream: a cached menu service request whose results are passed through
 * MenuResponseMapper.
 */
package app.ui

class MenuStream : CachedRequests() {

    private fun createMenuService(): CachedStream {
        val stream = withCache(StreamKey("MENU_SERVICE_ID"), MenuService().menuObservable, cache)

        return CachedStream(StreamKey("MENU_SERVICE_ID"), stream)
    }

    companion object {

        /**
         * Each call creates a new MenuStream; the outer key is NO_ID while the inner cache uses
         * MENU_SERVICE_ID.
         */
        @JvmStatic
        fun getMenuStream() = CachedStream(StreamKey(StreamKey.NO_ID), MenuStream().createMenuService().stream
                .map(MenuResponseMapper))

    }
}
