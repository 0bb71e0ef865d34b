package app.ui

// The map helpers under the names the map screens use.
typealias MapPoint = MapPoints.MapPoint
typealias GeoPoint = MapPoints.MapPoint
typealias GeoBounds = BoundsBuilder
typealias CameraUpdateHolder = CameraState.CameraUpdateHolder
typealias CameraUpdates = CameraUtils
typealias MapSetup = MapsSetup
typealias MarkerHolder = ModelHolder.MarkerHolder
typealias ContextHolder = AppContextHolder
// The markers of BranchMapFragment stand for branches.
typealias MapItem = Branch
// The kind of point of interest (Branch.type): a branch or a cash machine.
typealias BranchType = ChannelType
