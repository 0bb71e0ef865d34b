/*
 * A BaseResponse of UserSettings; createDefault fills it with fresh UserSettings whose user-info
 * state is set to pfm_hidden.
 */
package app.ui

class PfmInitRequest : BaseResponse<UserSettings>() {

    companion object {

        // ================================================================================
        //  OBJECT MANAGEMENT
        // ================================================================================

        fun createDefault() = PfmInitRequest().apply {
            objects = UserSettings()
            objects!!.setUserInfos(UserSettings.UserInfoState.pfm_hidden)
        }
    }
}
