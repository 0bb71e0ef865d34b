/*
 * Turns a LinkItem into an HTTP request: the link supplies the URL, method and parameters, and its
 * type decides whether a base URL is prepended. Parameters that declare a content type are kept
 * whole and switch the request to a multipart body, whose builder also supplies the boundary used
 * in the media type. addMediaTypeParameter adds appVersion and spid_version next to the
 * superclass's parameters, and responses are parsed as SpidResponse.
 */
package app.ui

import okhttp3.MediaType
import okhttp3.RequestBody

open class SpidRequest : ReactiveStreamWebService {
    val link : LinkItem

    private val useMultipart : Boolean

    private val multipartHelper by lazy { MultipartBodyBuilder() }

    constructor(link: LinkItem) : super(link.url ?:"")
    {
        this.link = link

        // One parameter with a content type is enough to make the whole request multipart.
        this.useMultipart = link.additionalParameters?.find { it.contentType != null }  != null

        link.additionalParameters?.forEach {
            if(it.contentType==null)
                this.addRequestParameter(it.name,it.value)
            else
                this.requestParameters.add(it)
        }
        link.parameters?.forEach {
            this.addRequestParameter(it.key,it.value)
        }
    }

    final override fun getParser(): XmlResponseParser<out ParsedResponse> =
        GsonResponseParser(SpidResponse::class.java)

    final override fun addMediaTypeParameter() {
        super.addMediaTypeParameter()
        addRequestParameter("appVersion",  AppVersion.getVersionCode(EIApplication.getInstance()))
        addRequestParameter("spid_version",  BaseApplication.getInstance().spidConfiguration().renderContext.spidVersion());
    }

    final override fun getMethod(): HttpMethod {
        // Falls back to POST when the link sets no method.
        return link.method ?: HttpMethod.POST;
    }

    override fun getBaseUrl(): String {
            var baseUrl = ""
            // Only relative links get the configured base URL; absolute links, or a missing base,
            // yield an empty prefix.
            if(link.type == LinkItem.LinkType.RELATIVE) {
                baseUrl = BaseApplication.getInstance().spidConfiguration().renderContext.baseUrl().orEmpty();
            }
            return baseUrl
        }

    final override fun buildBody(): RequestBody?  {
        return if(useMultipart) {
            multipartHelper.build(this)
        } else
            super.buildBody()
    }

    final override fun getMediaType(): MediaType {
        return if(useMultipart)
        {
            MediaType.get("multipart/form-data; boundary=" + multipartHelper.getBoundary())
        } else
        {
            super.getMediaType()!!
        }
    }

    final override fun isJsonRequest(): Boolean = false
}
