package app.ui

/**
 * The chat's conditions (TermsActivity; TermsReadOnlyActivity shows them again): the page of the
 * version the chat platform gives with the user's consent (ChatController.consent). Accepting
 * records the consent with the chat server (ChatService.updateConsent) and opens the chat;
 * declining closes the screen; read only, both close it.
 */
class TermsFragment : TermsBaseFragment() {

    private val onAccept: () -> Unit = {
        StreamCache.subscribeWithDefaults(ChatController().acceptTermsStream(),
            object : Presenter(DialogAction(this), LoadingDialogAction(this)) {
                override fun handleEvent(key: StreamKey, result: SuccessResponse) {
                    activity?.let {
                        startActivity(ConsentActivity.newIntent(it))
                        it.finish()
                    }
                }
            })
    }

    /** Shown again from the chat's settings (TermsReadOnlyActivity): both buttons only close. */
    private val readOnly by lazy { arguments?.getBoolean("TERMS_READ_ONLY_EXTRA") == true }

    override val confirmAction: () -> Unit
        get() = if (readOnly) cancelAction else onAccept

    override val cancelAction: () -> Unit
        get() = { activity?.finish() }

    override fun applyConfigs(): String = ChatController().consent?.versionUrl ?: super.applyConfigs()
}
