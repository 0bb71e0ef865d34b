/*
 * A login request that sends userId and password as request parameters to the URL in a string
 * resource. The JSON response is read with JsonResponseParser.
 */
package app.ui;

public final class LoginRequest extends SimpleRequest {
    public LoginRequest(String userId, String password) {
        super(EIApplication.instance.getString(2131823973));
        addRequestParameter("userId", userId);
        addRequestParameter("password", password);

    }

    @Override 
    public final XmlResponseParser getParser() {
        return new JsonResponseParser();
    }

}
