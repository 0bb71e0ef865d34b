package app.ui

/** The PFM user state of the init response (UserSettings.userInfos). */
typealias UserInfoState = UserSettings.UserInfoState

/** The parsed PFMINIT response: its objects are the user's PFM settings. */
typealias PfmInitResponse = PfmInitRequest
