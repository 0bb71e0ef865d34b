/*
 * Builds a request that sends category codes together with a change mode. The private constructor
 * forces callers through Factory, which builds the codes and adds the _N suffix to disabled ones.
 * The init block adds worldId, token, mode and the codes joined with semicolons. The reply is read
 * by a GsonResponseParser into WebServiceResponse.
 */
package app.ui

import com.cic_prod.bad.R

class ModeCategoryRequest private constructor(token: String, categories: Array<String?>?, mode: ChangeMode) :
    SimpleRequest(EIApplication.instance.getString(R.string.OPT_CONFIG_MODECATEGORY_TAG)) {
    companion object Factory {
        fun forCategory(token: String, category: String, enabled: Boolean): ModeCategoryRequest {
            // disabled modes get the _N suffix
            val code = category + (if (enabled) "" else "_N")
            // A single code is sent with ADD; for example, category ABC with enabled false is sent
            // as ABC_N.
            return ModeCategoryRequest(token, arrayOf(code), ChangeMode.ADD)
        }

        fun forCategories(
            token: String,
            enabledFunctions: List<FunctionItem?>?,
            disabledFunctions: List<FunctionItem?>?
        ): ModeCategoryRequest {
            val categories = ArrayList<String?>()

            // Collect the enabled category codes, followed by the disabled ones,
            // and send them in a single UPDATE operation.
            if (enabledFunctions != null) {
                for (function in enabledFunctions) {
                    // A null item in either list throws a NullPointerException through the !!
                    // operator.
                    categories.add(function!!.functionCode)
                }
            }
            if (disabledFunctions != null) {
                for (function in disabledFunctions) {
                    // disabled modes get the _N suffix
                    categories.add(function!!.functionCode + "_N")
                }
            }
            // Example: enabled A and B with disabled C gives the array A, B, C_N, which init joins
            // as A;B;C_N under mode UPDATE.
            return ModeCategoryRequest(token, categories.toTypedArray(), ChangeMode.UPDATE)
        }
    }

    init {
        addRequestParameter("worldId", EIApplication.instance.getString(R.string.worldId))
        addRequestParameter("token", token)
        addRequestParameter("mode", mode)
        addRequestParameter(
            "categories",
            if (categories != null) ArrayUtils.join(categories, ";") else null
        )
    }

    override fun getParser(): XmlResponseParser<*> {
        return GsonResponseParser(WebServiceResponse::class.java)
    }

    override fun isJsonRequest(): Boolean {
        return false
    }
}
