/*
 * Builds a SkuDetails from the text of one JSON object. productId is required, and each entry of
 * the optional payment_gateways_metadata array becomes a PurchaseGetwayMetadataResponseModel, kept
 * in array order. A malformed entry throws JSONException, so no partial SkuDetails is returned.
 */
package ir.zenvadex.payment.domain.model;

import ir.zenvadex.payment.data.model.PurchaseGetwayMetadataResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sku object of the billing server's sku details.
 */
public class SkuDetails {
    private String productId;
    private final List<PurchaseGetwayMetadataResponseModel> payment_gateways_metadata = new ArrayList<>();

    public static SkuDetails fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        SkuDetails skuDetails = new SkuDetails();
        skuDetails.productId = object.getString("productId");
        JSONArray metadata = object.optJSONArray("payment_gateways_metadata");
        // When the array is missing, optJSONArray gives null and the loop runs zero times, leaving
        // the list empty.
        for (int i = 0; metadata != null && i < metadata.length(); i++) {
            skuDetails.payment_gateways_metadata.add(new PurchaseGetwayMetadataResponseModel(metadata.getJSONObject(i)));
        }
        return skuDetails;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this SkuDetails.
     */
    public List<PurchaseGetwayMetadataResponseModel> getPayment_gateways_metadata() {
        return payment_gateways_metadata;
    }
}
