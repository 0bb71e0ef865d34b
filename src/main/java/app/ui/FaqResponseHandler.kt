/*
 * Hands the questions from a FAQ response to FaqFragment.showQuestions, substituting an empty list
 * for null.
 */
package app.ui

class FaqResponseHandler(fragment: FaqFragment, el: EventListener, hr: ActionHandler) : EventDispatcher(el, hr) {

    private val owner = fragment

    override fun handleEvent(key: StreamKey, response: SuccessResponse) {

        val faqAnswers = (response.response as QuestionList).questions ?: arrayListOf()

        FaqFragment.showQuestions(owner, faqAnswers)
    }
}
