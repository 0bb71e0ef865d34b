/*
 * Models a serializable navigation link that can describe and validate itself as a SpidItem. The
 * first read of url or type runs checkUrl once. For a url that is not a network url, checkUrl may
 * rewrite it as an absolute one by matching its leading parts against the configured endpoint
 * paths. Because of that, getFullUrl, toString and validation all see the rewritten values.
 * getFullUrl and asBrowserUrl build usable addresses from the configuration, and checkSpidValidity
 * fills a report, recursing into the confirmation and analytics.
 */
package app.ui

import android.webkit.URLUtil
import java.io.Serializable
import java.util.Locale

class LinkItem @JvmOverloads constructor(
    url: String?,
    type: LinkType?,
    method: WebServiceRequest.HttpMethod? = null,
    parameters: HashMap<String, Any?>? = null,
    analytics: ArrayList<Analytic>? = null,
    confirmation: SpidConfirmation? = null,
    prerequisites: Prerequisites? = null
) : Serializable, SpidItem {
    /**
     * Guards the one-time lazy rewrite. It is set before checkUrl runs, so checkUrl's own reads of
     * url and type do not re-enter it.
     */
    private var urlHasBeenChecked = false
    var method: WebServiceRequest.HttpMethod? = method
    var parameters: HashMap<String, Any?>? = parameters
    var analytics: ArrayList<Analytic>? = analytics
    var confirmation: SpidConfirmation? = confirmation
    var prerequisites: Prerequisites? = prerequisites
    var additionalParameters: List<AdditionalParameter>? = null
    var streamType: StreamType? = null
    var url: String? = url
        get() {
            // Setters never reset the flag, so a url assigned after the first read is not
            // rewritten.
            if (!urlHasBeenChecked) {
                urlHasBeenChecked = true
                checkUrl(field, type)
            }
            return field
        }
        set(value) {
            field = value
        }

    var type: LinkType? = type
        get() {
            if (!urlHasBeenChecked) {
                urlHasBeenChecked = true
                checkUrl(url, field)
            }
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Null when there is no parameter map. False when the map is empty or has no dynamic_loading
     * key. Otherwise the stored value's text decides, ignoring case: "TRUE" gives true and "yes"
     * gives false.
     */
    val isDynamic: Boolean? get() {
        val map = this.parameters ?: return null
        return if (map.isNotEmpty()) {
            val any = (parameters ?: return null)["dynamic_loading"] ?: return false
            any.toString().toBoolean()
        } else {
            false
        }
    }

    /**
     * A null argument changes nothing. Otherwise the parameter map is created if needed and the
     * Boolean itself is stored.
     */
    fun setDynamic(isDynamic: Boolean?) {
        val booleanValue = isDynamic ?: return
        var map = this.parameters
        if (map == null) {
            map = HashMap<String, Any?>()
            this.parameters = map
        }
        map["dynamic_loading"] = booleanValue
    }

    /**
     * Only non-network urls typed ABSOLUTE or RELATIVE are touched. They first become RELATIVE,
     * and they become ABSOLUTE with a new url only when some configured path overlaps them.
     */
    private fun checkUrl(url: String?, type: LinkType?) {
        // Relative link?
        if (!URLUtil.isNetworkUrl(url) && (type == LinkType.ABSOLUTE || type == LinkType.RELATIVE)) {
            // si cerca il path configurato (es. api/v1, services/v1) le cui ultime parti
            // coincidono con le prime parti del link: in tal caso il link diventa assoluto,
            // formato dal path e dalle parti restanti del link

            this.type = LinkType.RELATIVE

            // ottiene i path format = [api/v1, services/v1]
            val paths = BaseApplication.getInstance().configuration().endpoints.paths().filter { it.isNotBlank() }

            // sceglie quello che ha più parti in comune
            val bestPair = paths
                .map { path ->

                    // api/v1
                    val pathParts = path
                        .split("/")
                        .filter { it.isNotEmpty() }


                    // [a, test]
                    val urlParts = url
                        ?.split("/")
                        ?.filter { it.isNotEmpty() }

                    // search how many parts in common after api root
                    var common = 0
                    var uncommon = ""
                    if (urlParts != null) {
                        // Tries overlaps from the longest possible down to one part, but never
                        // uses every url part, so at least one part always remains to append.
                        for (i in urlParts.size - 1 downTo 1) {
                            // Compares the last i path parts with the first i url parts and keeps
                            // only the first, and therefore largest, match. Example: path
                            // "api/v1/" with url "v1/a/test" fails at i = 2, because the path has
                            // only two parts, then matches [v1] at i = 1.
                            if (common == 0 && i < pathParts.size &&
                                pathParts.subList(pathParts.size - i, pathParts.size) == urlParts.subList(0, i)
                            ) {

                                common = i
                                // The remainder is appended to the path with no separator added,
                                // so the example gives "api/v1/a/test" with common 1.
                                uncommon = urlParts
                                    .subList(i, urlParts.size)
                                    .joinToString(separator = "/")
                            }
                        }
                    }

                    // torna il link completo e il numero di parti in comune
                    Pair("$path$uncommon", common)
                }
                .filter { (_, common) -> common > 0 }
                // ordina per i common partendo da quello con common massimo
                .sortedWith(LinkCandidateComparator())
                .firstOrNull()

            // Candidates with no overlap were dropped. The comparator puts the largest overlap
            // first, and the stable sort keeps configuration order among ties. With no candidate,
            // the link stays RELATIVE.
            bestPair?.run {
                val urlTest = this.first

                this@LinkItem.type = LinkType.ABSOLUTE
                this@LinkItem.url = this.first
            }
        }
    }
    /**
     * Reading type may trigger the rewrite first. A RELATIVE link is then prefixed with the first
     * configured path, and any other link returns url unchanged.
     */
    fun getFullUrl(): String? {

        if (LinkType.RELATIVE == this.type) {
            return BaseApplication.getInstance().configuration().endpoints.paths()[0] + this.url
        }
        return url
    }

    fun asBrowserUrl(scheme: String): String? {

        var formattedUrl = url?.substring(scheme.length)
        // An empty remainder falls back to a String stored under the url parameter.
        if (formattedUrl.isNullOrEmpty()) {
            formattedUrl = parameters?.get("url") as? String
        }

        if (!URLUtil.isNetworkUrl(formattedUrl))
            formattedUrl = with(StringBuilder()) {
                append(BaseApplication.getInstance().configuration().endpoints.root()
                )
                append(formattedUrl)
                toString()
            }.replace(
                Regex("(?<!:)//"),
                "/"
            )

        return formattedUrl
    }

    override fun toString(): String {
        return with(StringBuilder()) {
            append(url)
            append("; Type: ")
            append(type.toString())
            if (method != null) {
                append("; Method: ")
                append(method.toString())
            }

            toString()
        }
    }

    override val spidDescription: String get() {
        with(StringBuilder()) {
            append("Item: link; ")
            append("Url: ")
            append(this@LinkItem.toString())
            return this.toString()
        }
    }

    override val properties: HashMap<String, String> get() {
        val hashMap = HashMap<String, String>()
        hashMap["url"] = url ?: ""
        hashMap["type"] = type.toString()
        hashMap["method"] = method.toString()

        var parametersString: StringBuilder? = null
        // Joins the parameters as key : value lines. The newline is added only from the second
        // entry on, because the builder is still null during the first.
        parameters?.entries?.forEach { (key, value) ->
            parametersString?.append("\n")
            parametersString = parametersString ?: StringBuilder().also { parametersString = it }
            parametersString?.append(key)
            parametersString?.append(" : ")
            parametersString?.append(value)
        }
        hashMap["parameters"] = parametersString?.toString() ?: "no parameters"

        hashMap["analytics"] = "${this.analytics?.size} analytics"

        hashMap["confirmation"] = if (confirmation != null) "required" else "not required"

        hashMap["prerequisites"] = prerequisites?.toString() ?: "none"

        return hashMap
    }

    /**
     * Each failed check adds to the report and clears the result without stopping, so one call
     * lists every problem. Reading url and type here may trigger the one-time rewrite first.
     */
    fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
        var check = true

        url.also {
            if (it == null) {
                report.errors.add(ReportItem("Missing link url", this, path))
                check = false
            } else if (it.isBlank()) {
                report.errors.add(ReportItem("Empty link url", this, path))
                check = false
            }
        }

        type.also {
            if (it == null) {
                report.errors.add(ReportItem("Missing or unknown link type", this, path))
                check = false
            } else when (it) {
                LinkType.ABSOLUTE -> {
                    report.warnings.add(
                        ReportItem(
                            "Using ABSOLUTE link type may ignore SIT/UAT/PROD environment",
                            this,
                            path
                        )
                    )
                }
                // A NATIVE url is an error only when it starts with none of the LinkScheme values,
                // compared without regard to case, and the configured native link handlers also
                // cannot handle it.
                LinkType.NATIVE -> {
                    url?.let { url ->
                        if (LinkScheme.values()
                                .all {
                                    !url
                                        .lowercase(Locale.ENGLISH)
                                        .startsWith(it.scheme.lowercase(Locale.ENGLISH))
                                } && BaseApplication.getInstance().configuration().nativeLinks.canHandle(this).not()
                        ) {
                            report.errors.add(ReportItem("Unsupported native link url", this, path))
                            check = false
                        }
                    }
                }
                else -> Unit
            }
        }

        method
            .also {
                // NATIVE links may omit the HTTP method. Every other type, including a null type,
                // needs one.
                if (it == null && type != LinkType.NATIVE) {
                    report.errors.add(ReportItem("Missing or unknown HTTP method", this, path))
                    check = false
                }
            }

        confirmation?.let {
            check = check and it.checkSpidValidity(report, "$path/confirmation")
        }


        // The non-short-circuit and means each analytic is still validated after an earlier
        // failure.
        analytics?.forEachIndexed { index, analytic ->
            check = check and analytic.checkSpidValidity(report, "$path/analytics[$index]")
        }



        return check
    }

    enum class LinkScheme(val scheme: String) {
        DIAL_PHONE("tel://"),
        BROWSER("browser://"),
        DISCONNECT("disconnect"),
        MAIL_TO("mailto://"),
        SELECT("select"),
        CALENDAR("calendar://"),
        VIEW_CALENDAR("view_calendar://"),
        COPY("copy://"),
        REDIRECT_TO_ID("redirect_to_id://"),
        MAIN_ACTION_SHOW_AS_MENU("showActionsMenu");
    }

    enum class LinkType {
        ABSOLUTE, RELATIVE, NATIVE;
    }

}
