package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The card payment's models: the payment handed to the form (token and key), the request the
 * terminal step sends (token and card types) and the terminal's response.
 */
public final class PaymentApi {

    public static class PaymentInfo implements Serializable {
        private String token;
        private String key;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static class PaymentRequest {
        public String token;
        public ArrayList<CardType> options;
    }

    public static class PaymentResponse {
    }
}
