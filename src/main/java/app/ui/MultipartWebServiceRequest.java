package app.ui;

import java.util.List;
import java.util.UUID;

import app.ui.aer;
import app.ui.aeu;

/**
 * Sends parameters as multipart/form-data. getMediaType uses the same per-instance boundary as the
 * body.
 */
public abstract class MultipartWebServiceRequest extends WebServiceRequest {
    private final app.ui.MultipartWebServiceRequest.MultipartBodyBuilder helper;

    public static class MultipartBodyBuilder {
        public String boundary = UUID.randomUUID().toString();

        /**
         * Same null and empty-body rules as buildBody.
         */
        public final aeu build(WebServiceRequest wsr) {
            if (!UrlValidator.isQueryMethod(wsr.getMethod().toString())) {
                return null;
            }

            List<AdditionalParameter> list = wsr.requestParameters;
            if (list == null || list.isEmpty()) {
                if (UrlValidator.isBodyMethod(wsr.getMethod().toString())) {
                    return aeu.aux(null, new byte[0]);
                }
                return null;
            }

            BodySource.Builder b = new BodySource.Builder(boundary);
            b.setType(BodySource.formDataType);
            for (AdditionalParameter additionalParameter : list) {
                    // A parameter with a content type becomes a file part with an ASCII-normalized
                    // filename. Null data gives empty content. Others become plain fields, with
                    // null sent as "".
                    if (additionalParameter.getContentType() != null) {
                        aeu data = additionalParameter.data == null ? aeu.aUx(additionalParameter.getContentType(), "") :
                                aeu.aux(additionalParameter.getContentType(), okio.ByteString.of(additionalParameter.data));
                        b.addPart(additionalParameter.name, AppHelpers.normalizeAscii(additionalParameter.filename), data);
                    } else {
                        String k = additionalParameter.name;
                        String kV = additionalParameter.value == null ? "" : (String) additionalParameter.value;
                        BodySource.Part part = BodySource.Part.Companion.create(k, null, aeu.aUx(null, kV));
                        b.parts.add(part);

                    }
            }
            // This boundary must match the one given to the builder, or parts cannot be split.
            return new ForwardingRequestBody(b.build(),
                    aer.aUx("multipart/form-data; boundary=" + boundary));

        }
    }

    public MultipartWebServiceRequest(String str, ServiceCallback serviceCallback) {
        super(str, serviceCallback);
        this.helper = new app.ui.MultipartWebServiceRequest.MultipartBodyBuilder();
    }

    public final aeu buildBody() {
        return this.helper.build(this);
    }

    protected final aer getMediaType() {
        return aer.aUx("multipart/form-data; boundary=" + this.helper.boundary);
    }
}
