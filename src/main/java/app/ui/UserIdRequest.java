package app.ui;

/**
 * The user id check of UserRepository.validateUser: the JSON answer is read as UserIdentity
 * (userName). The code names no path for it; "USERID.html" is a neutral name.
 */
public final class UserIdRequest extends SimpleRequest {
    public UserIdRequest() {
        super("USERID.html");
    }

    /** The check of a typed user id, sent as the userId parameter. */
    public UserIdRequest(String userId) {
        this();
        addRequestParameter("userId", userId);
    }

    @Override
    public final XmlResponseParser getParser() {
        return new GsonResponseParser<>(UserIdentity.class);
    }
}
