/*
 * Checks a loaded SpidResponse's main view, tab container and tab views, and collects the results
 * in a ValidationReport. It can also format any report as text, grouped by checked item. analyze
 * stores its report on the response. When errors exist, analyze swaps the response's content for a
 * view built from the report.
 */
package app.ui

object ErrorAnalyzer {

    enum class Severity {

        NONE,WARNING,ERROR

    }

    // strict validation is switched off
    val isStrict : Boolean
        get() = false

    /**
     * Tab source views are checked under a "/tab[index]" position prefix, so the third tab's view
     * is checked under "/tab[2]"; the main view and tab container use an empty prefix.
     */
    fun analyze(res: SpidResponse) : ValidationReport {

        val ret = ValidationReport(res.getContent()?.title)

        val view = res.view

        view?.run {

            checkSpidValidity(ret,"")

        }

        res.tabs?.run {

            checkSpidValidity(ret,"")

        }

        res.tabs?.tabViews?.forEachIndexed { ix, to ->

            to.source?.view?.run {
                checkSpidValidity(ret,"/tab[$ix]")
            }

        }

        res.analysis = ret

        // On any error, tabs are dropped and the view is replaced by the report's own view. That
        // view is processed against this response, and the response is marked to skip further
        // validation.
        if(ret.errors.isNotEmpty()) {

            res.tabs = null
            res.view = ReportMapper.buildViewContent(ret)
            res.view?.processContent(res)
            res.skipValidation = true

        }

        return ret




    }

    var level : Severity = Severity.NONE
        private set

    fun buildReport(vr : ValidationReport) : String {

        val ret = StringBuilder()

        if(vr.warnings.size > 0 || vr.errors.size > 0) {

            ret.append("${vr.errors.size} errors and ${vr.warnings.size} warnings found")
            ret.appendLine()

            if(vr.errors.size > 0) {

                ret.append("Errors :")
                ret.appendLine()

            }

            var last : SpidItem? = null

            // Position and description are written only when the checked item differs from the
            // previous entry's, so consecutive entries for one item share one header.
            vr.errors.forEach {

                if(it.checkedItem != last) {
                    last = it.checkedItem

                    ret.append(it.position)
                    ret.appendLine()
                    ret.append(last!!.spidDescription)
                    ret.appendLine()

                }

                ret.append(it.name +"\n*****************")
                ret.appendLine()

            }

            if(vr.warnings.size > 0) {
                ret.append("Warnings :")
            }

            // Reset so warning grouping does not carry over from the last error.
            last = null

            vr.warnings.forEach {

                if(it.checkedItem  != last) {
                    last = it.checkedItem

                    ret.append(it.position)
                    ret.appendLine()
                    ret.append(last!!.spidDescription)
                    ret.appendLine()

                }

                ret.append(it.name +"\n*****************")
                ret.appendLine()

            }

        }

        return ret.toString()
    }


    /**
     * Returns true only when ResourceLookup finds a nonzero layout id for the url in the
     * application context; a null url gives false.
     */
    fun isExternalUrl(url : String?) : Boolean {

        url ?: return false

        val ctx = CoreApplication.getInstance()

        return (ResourceLookup.getLayoutId(ctx, url) != 0)

    }

}
