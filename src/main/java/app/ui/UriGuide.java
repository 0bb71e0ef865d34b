package app.ui;

import java.io.Serializable;

/** One guide of an insurance's general data: its id and the URI of its document. */
public class UriGuide implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String uri;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
}
