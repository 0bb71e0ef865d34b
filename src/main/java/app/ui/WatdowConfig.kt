package app.ui

// The watdow.aspx answer: the flat JSON map JsonResponseParser reads (the user's tracking data).
typealias WatdowConfig = SerializableMap
