package ir.zenvadex.payment.domain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing server's price of a sku. On a non-200 answer getGetPrice() is null and errorDetail holds
 * the body's "message", or the HTTP code as text.
 */
public class SonGetPrice {
    private final GetPrice getPrice;
    private final String errorDetail;

    public SonGetPrice(int code, JSONObject json) throws JSONException {
        if (code == 200) {
            getPrice = new GetPrice(json.getInt("price"), json.optString("introductory_price", null));
            errorDetail = null;
        } else {
            getPrice = null;
            errorDetail = json.optString("message", String.valueOf(code));
        }
    }

    public GetPrice getGetPrice() {
        return getPrice;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public static class GetPrice {
        private final int price;
        private final String introductoryPrice;

        private GetPrice(int price, String introductoryPrice) {
            this.price = price;
            this.introductoryPrice = introductoryPrice;
        }

        public int getPrice() {
            return price;
        }

        public String getIntroductoryPrice() {
            return introductoryPrice;
        }
    }
}
