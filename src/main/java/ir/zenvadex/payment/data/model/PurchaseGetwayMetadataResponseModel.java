/*
 * Parses one gateway metadata JSON object into a gateway id and a sku, both fixed once built. The
 * constructor needs a "payment_gateway" object with an int "id" and a "metadata" object, and
 * throws JSONException when either is missing. A missing "sku" inside metadata leaves getSku()
 * null instead of failing.
 */
package ir.zenvadex.payment.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a sku's "payment_gateways_metadata": the gateway and the sku's name there.
 */
public class PurchaseGetwayMetadataResponseModel {
    private final PaymentGateway payment_gateway;
    private final Metadata metadata;

    public PurchaseGetwayMetadataResponseModel(JSONObject json) throws JSONException {
        // For {"payment_gateway":{"id":2},"metadata":{"sku":"p1"}} the id is 2, which matches
        // GatewayEnum.cafebazaar, and the sku is "p1".
        payment_gateway = new PaymentGateway(json.getJSONObject("payment_gateway").getInt("id"));
        metadata = new Metadata(json.getJSONObject("metadata").optString("sku", null));
    }

    public PaymentGateway getPayment_gateway() {
        return payment_gateway;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class PaymentGateway {
        private final Integer id;

        private PaymentGateway(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }
    }

    public static class Metadata {
        private final String sku;

        private Metadata(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
