/*
 * Builds the presenter for the fragment's successful stream responses, wired to dialog and
 * loading-dialog actions. On success, a true saved flag returns the chosen category as the
 * activity result and finishes; a false or null flag opens the rule host activity instead.
 */
package app.ui

class ResultHandlerFactory(private val fragment: RuleFragment) : Function0<Presenter> {

    override fun invoke(): Presenter {
        return ResultHandler(DialogAction(fragment), LoadingDialogAction(fragment))
    }

    inner class ResultHandler(input: PresenterInput, output: PresenterRepository) : Presenter(input, output) {

        override fun handleEvent(key: StreamKey, event: SuccessResponse) {
            if (fragment.savedFlag == true) {
                RuleCategoryPickerActivity.returnCategory(fragment.activity, fragment.category)
                fragment.activity?.finish()
            } else {
                fragment.startActivity(PfmRuleHostActivity.createIntent(fragment.context))
            }
        }
    }
}
