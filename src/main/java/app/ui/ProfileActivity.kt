/*
 * Hosts ProfileFragment through BaseActivity3 with a fixed title. onCreate adds nothing beyond the
 * base behaviour.
 */
package app.ui

import android.os.Bundle

@ActivityScreen(
        themeRes = 2131821574,
        layoutRes = 2131821453,
        menuRes = 2131821534
)
class ProfileActivity : BaseActivity3(ProfileFragment::class.java, { "Mon profil" }) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
