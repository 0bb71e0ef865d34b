/*
 * Applies to simple and double form item layouts, copying title outputs into the titles of the
 * item's first two inputs. The first input takes the output at input_title, and the second takes
 * the output at input_secondary_title. Only text inputs are changed, and each copied output is
 * removed from the item's outputs.
 */
package app.ui

import com.cic_prod.bad.R

class FormItemRule : LayoutIdMatcher(R.layout.item_form_simple, R.layout.item_form_double) {

    override fun process(item: ContentItem) {
        val titlePositionalInput = item.inputs?.firstOrNull()
        val titlePositionalInputSecondInput = item.inputs?.getOrNull(1)

        if (titlePositionalInput != null) {
            item.findOutput(R.id.input_title)?.run {
                applyInputTitle(titlePositionalInput, this, item)
            } ?: item.findOutput(androidx.media.R.id.title)?.run {
                applyInputTitle(titlePositionalInput, this, item)
            }
        }


        item.findOutput(R.id.input_secondary_title)?.run {
            titlePositionalInputSecondInput?.let { fieldSpec2 ->
                applyInputTitle(fieldSpec2, this, item)
            }
        }
    }

    companion object {
        private fun applyInputTitle(input: SpidInput, output: SpidOutput, item: ContentItem) {
            if (input.type?.isTextInput() == true) {
                if (input.placeholder == null && input.isLayoutEqualsToResource(R.layout.input_form_text_multiline)) {
                    input.placeholder = ""
                }
                input.title = output.value
                item.outputs?.remove(output)
            }
        }
    }
}
