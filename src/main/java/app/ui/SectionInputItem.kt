/*
 * Shared behaviour for form items bound to a spec field inside an input group. The default methods
 * delegate to companion helpers that apply spec updates with value listeners muted and turn
 * MIN_LENGTH, MAX_LENGTH and CHECKED requirements into validators. For ITEM_CLICKED requirements,
 * the helpers disable the item behind a full-size overlay until every target group is initialized.
 * Tapping the overlay shows the error of the first requirement whose target group is not yet
 * initialized.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import com.cic_prod.bad.R

interface SectionInputItem {
    val parentElement: InputGroupElement
    val fieldSpec: SpidInput
    val viewModel: FormItem<*,*>

    fun updateItem(spidItem: ContentItem, field: SpidInput) {
        FormInputItemDefaults.updateItem(this, spidItem, field)
    }

    fun applyItemValue(spidItem: ContentItem, field: SpidInput)

    fun findClickInterceptor(layout: FrameLayout?): View?

    fun addClickInterceptor(layout: FrameLayout) {
        FormInputItemDefaults.attachClickInterceptor(this, layout)
    }

    fun validateElement(inputGroup: InputGroupElement) {
        FormInputItemDefaults.validateElement(this, inputGroup)
    }

    fun refreshRequirements() {
        FormInputItemDefaults.buildRequirements(this)
    }

    /**
     * The TextWatcher methods do nothing; the working logic is in the companion.
     */
    open class FormInputItemDefaults :TextWatcher, Renderable {

        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        companion object {
            /**
             * Value listeners are moved into changeListeners while applyItemValue runs, so values
             * set there are not reported, then moved back. Anything already in changeListeners is
             * also moved into valueListeners, and changeListeners ends empty.
             */
            fun updateItem(no: SectionInputItem, spidItem: ContentItem, field: SpidInput) {
                (no.viewModel as FormItem<*, Any?>).let {
                    it.changeListeners.addAll(it. valueListeners)
                    it.valueListeners.clear()
                    no.applyItemValue(spidItem,field)
                    it.valueListeners.addAll(it.changeListeners)
                    it.changeListeners.clear()
                }
            }

            /**
             * Looks for the overlay in the FrameLayout that holds the item's view.
             */
            private fun getItemClickRequirementInterceptor(no:SectionInputItem) = no.viewModel.let {item->
                no.findClickInterceptor(item.view?.parent as? FrameLayout)
            }

            /**
             * Validators are appended and never cleared, so each call adds another set.
             * Unparseable values are skipped, e.g. MIN_LENGTH "3" gives a LengthValidator of 3,
             * while "abc" gives none.
             */
            fun buildRequirements(no: SectionInputItem) {
                no.viewModel.let { item ->
                    no.fieldSpec.requirements?.let { requirements ->
                        val validators = item.validators
                        requirements.forEach { requirement ->
                            val validator: Validator? = when (requirement.type) {
                                RequirementType.MIN_LENGTH -> requirement.value?.let { min ->
                                    AppHelpers.parseIntOrNull(min)?.let { LengthValidator(it, errorMessage = requirement.errorMessage) }
                                }

                                RequirementType.MAX_LENGTH -> requirement.value?.let { max ->
                                    AppHelpers.parseIntOrNull(max)?.let { LengthValidator(maxLength = it, errorMessage = requirement.errorMessage) }
                                }

                                RequirementType.CHECKED -> BooleanValidator(errorMessage = requirement.errorMessage)

                                else -> null
                            }
                            validator?.let(validators::add)
                        }
                    }
                }

            }

            /**
             * Acts only when a filtered ITEM_CLICKED requirement exists. The id check keeps it to
             * one overlay, added with MATCH_PARENT size, and the item is disabled. A requirement
             * whose target group was not found is never picked for the error, and if none
             * qualifies, showError gets null.
             */
            fun attachClickInterceptor(no: SectionInputItem,layout: FrameLayout)  = no.viewModel.let {item->
                    val requirements = filterItemClickedRequirements(no)
                    if(!requirements.isNullOrEmpty()) {
                        if (no.findClickInterceptor(layout) == null) {
                            val clickView = View(layout.context)
                            clickView.id = R.id.click_interceptor
                            layout.addView(clickView, -1, -1) // matches parent
                            clickView.setOnClickListener {
                                no.parentElement.showError(
                                    buildErrorPairs(no)?.firstOrNull { it.second?.initialized==false }
                                        ?.first?.errorMessage
                                )
                            }
                            item.enabled = false
                        }
                    }
                }

            /**
             * Re-enables the item only when every requirement's group was found and is
             * initialized. An empty filtered list passes, but null requirements do not. The
             * parent's error is cleared only if it matches a requirement aimed at inputGroup.
             */
            fun validateElement(no: SectionInputItem,inputGroup: InputGroupElement) = no.viewModel.let {item->
                    val filteredPairs = buildErrorPairs(no)
                    if (filteredPairs?.all { it.second?.initialized==true } == true) {
                        getItemClickRequirementInterceptor(no)?.detachFromParent()
                        item.enabled = true
                    }
                    if(filteredPairs!=null && filteredPairs.any { it.first.value == inputGroup.item.uuid && it.first.errorMessage == no.parentElement.errorMessage }) {
                        no.parentElement.showError(null)
                    }
                }

            // Item-clicked requirements whose target item is shown and clickable
            private fun filterItemClickedRequirements(no: SectionInputItem) = no.fieldSpec.requirements
                ?.filter { it.type == RequirementType.ITEM_CLICKED }
                ?.filter { requirement ->
                    no.parentElement.host.getFormController()?.view?.getAllSpidItemsWithSubItems()
                        ?.any { it.uuid == requirement.value && it.isClickable } == true
                }

            /**
             * Pairs each requirement with the first InputGroupElement whose item uuid equals the
             * requirement value, or with null if none.
             */
            private fun buildErrorPairs(no: SectionInputItem) = filterItemClickedRequirements(no)
                ?.map { mi ->
                    mi to no.parentElement.host.getAllElements().filterIsInstance<InputGroupElement>()
                        .firstOrNull { it.item.uuid == mi.value }
                }

        }
    }
}
