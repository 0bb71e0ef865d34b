package app.ui

/**
 * Hosts [ParticipantFormFragment], titled with the intent's "EXTRA_TITLE" extra
 */
@ScreenConfig(titleRes = 2131821569, layoutRes = 2131821432, themeRes = 2131821530)
class AddParticipantFragment : SingleFragmentActivity4(ParticipantFormFragment::class.java, { it.intent.getStringExtra("EXTRA_TITLE")?:""}) {
    // An empty companion still allows extensions on AddParticipantFragment.Companion.
    companion object
}
