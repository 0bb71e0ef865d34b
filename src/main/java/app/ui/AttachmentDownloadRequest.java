/*
 * Builds a web-service request that downloads one attachment, identified by the file's guid, with
 * the mode and webservice parameters fixed. A body is required, but parse returns false without
 * reading the source.
 */
package app.ui;

import org.xml.sax.InputSource;

public final class AttachmentDownloadRequest extends BaseRequest {

    public MarkerListener listener;

    public AttachmentDownloadRequest(String url, AttachmentFile file,
                                     MarkerListener listener) {

        super(url, listener);
        this.addRequestParameter("mode", "ws");
        this.addRequestParameter("webservice", "download_attachment");
        this.addRequestParameter("guid", file.getGuid());
        this.listener = listener;

    }

    @Override
    public final boolean isBodyRequired() {
        return true;
    }

    @Override
    public final boolean parse(InputSource s)
    {
        return false;
    }

}
