/*
 * Sends a request's parameters as a multipart/form-data body instead of a form-encoded one. Each
 * request owns one MultipartBodyBuilder, whose random boundary is used both inside the body and in
 * getMediaType, so both must come from the same builder instance. Parameters with a content type
 * become file parts; the others become plain name/value fields.
 */
package app.ui;

import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class MultipartWebServiceRequest extends WebServiceRequest {
    private final app.ui.MultipartWebServiceRequest.MultipartBodyBuilder helper;

    public static class MultipartBodyBuilder {
        /**
         * Generated once per builder, so every body it builds and the media type reported for the
         * request share this boundary.
         */
        public String boundary = UUID.randomUUID().toString();

        public final RequestBody build(WebServiceRequest wsr) {
            // No body is built when UrlValidator.isQueryMethod rejects the method; with no
            // parameters, only methods accepted by isBodyMethod get a zero-byte body.
            if (!UrlValidator.isQueryMethod(wsr.getMethod().toString())) {
                return null;
            }

            List<AdditionalParameter> list = wsr.requestParameters;
            if (list == null || list.isEmpty()) {
                if (UrlValidator.isBodyMethod(wsr.getMethod().toString())) {
                    return RequestBody.create(null, new byte[0]);
                }
                return null;
            }

            BodySource.Builder b = new BodySource.Builder(boundary);
            b.setType(BodySource.formDataType);
            for (AdditionalParameter additionalParameter : list) {
                    if (additionalParameter.getContentType() != null) {
                        // A part with a content type but null data is sent as an empty part of
                        // that type; its filename goes through normalizeAscii first.
                        RequestBody data = additionalParameter.data == null ? RequestBody.create(additionalParameter.getContentType(), "") :
                                RequestBody.create(additionalParameter.getContentType(), okio.ByteString.of(additionalParameter.data));
                        b.addPart(additionalParameter.name, AppHelpers.normalizeAscii(additionalParameter.filename), data);
                    } else {
                        String k = additionalParameter.name;
                        String kV = additionalParameter.value == null ? "" : (String) additionalParameter.value;
                        // Plain fields are text parts with no filename and no media type; a null
                        // value is sent as an empty string.
                        BodySource.Part part = BodySource.Part.Companion.create(k, null, RequestBody.create(null, kV));
                        b.parts.add(part);

                    }
            }
            // The wrapper carries the media type with this builder's boundary, matching the
            // boundary the parts were written with.
            return new ForwardingRequestBody(b.build(),
                    MediaType.parse("multipart/form-data; boundary=" + boundary));

        }
    }

    public MultipartWebServiceRequest(String str, ServiceCallback serviceCallback) {
        super(str, serviceCallback);
        this.helper = new app.ui.MultipartWebServiceRequest.MultipartBodyBuilder();
    }

    public final RequestBody buildBody() {
        return this.helper.build(this);
    }

    protected final MediaType getMediaType() {
        return MediaType.parse("multipart/form-data; boundary=" + this.helper.boundary);
    }
}
