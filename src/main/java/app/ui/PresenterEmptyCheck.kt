package app.ui

/** The presenter's empty-result interceptor (third argument of [Presenter]), e.g. an [EmptyStateDelegate]. */
typealias PresenterEmptyCheck = Filter<StreamKey, StreamResult, SuccessResponse>
