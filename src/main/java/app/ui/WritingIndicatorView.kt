/*
 * Chat row for the server's writing animation; each bind clears the current animation before
 * loading the LottieCard's one, and other content gets only the clear.
 */
package app.ui

import android.content.Context
import com.cic_prod.bad.R

class WritingIndicatorView(context: Context) : ChatMessageView(context, R.layout.re_molecule_ircc_server_writing) {

    private val writingAnimation = findViewById<AutoPlayLottieView>(R.id.writing_anim)

    override fun bindItem(content: Any?, item: ListItem?) {
        super.bindItem(content, item)
        writingAnimation?.clearAnimation()
        if (content is LottieCard) {
            writingAnimation?.setAnimation(content.lottieAnimation)
        }
    }

    override fun backgroundFor(chatResources: ChatResources?): Int? {
        // Without chat resources, the automated chat's server message background is used.
        return (chatResources ?: ChatResources.AUTOMATED_CHAT_RESOURCES).serverMessageBackground
    }
}
