/*
 * Holds a token, its type, a user id and a root URL; getReturnCode always reports 0.
 */
package app.ui;

public class AuthenticatedResponse extends BaseModel {
    
    public String token;
    public String tokenType;
    public String userId;
    public String rootUrl;

    @Override
    public int getReturnCode() {
        return 0;
    }
}
