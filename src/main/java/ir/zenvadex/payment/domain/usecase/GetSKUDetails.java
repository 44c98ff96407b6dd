/*
 * Fetches sku details for a package and type. executeUseCase posts the package and type to
 * api/sku-details, adds the requested sku names as a JSON array when given, and wraps the HTTP
 * code and body in a SonSkuDetails. That holds one JSON string per returned sku.
 */
package ir.zenvadex.payment.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.BillingApi;
import ir.zenvadex.payment.domain.model.SonSkuDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSKUDetails extends UseCase<GetSKUDetails.RequestValues, GetSKUDetails.ResponseValue> {
    private final Context context;

    public GetSKUDetails(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues values) throws Exception {
        JSONObject body = new JSONObject().put("package_name", values.packageName).put("type", values.type);
        // The key is left out entirely rather than sent empty. An empty list, unlike null, is
        // still sent as an empty array.
        if (values.skus != null) {
            body.put("skus", new JSONArray(values.skus));
        }
        BillingApi.Answer answer = BillingApi.post(context, "api/sku-details", body);
        // An unknown sku name comes back as SonSkuDetails with errorCode 404 and no skus, as the
        // billing tests check.
        return new ResponseValue(new SonSkuDetails(answer.code, answer.json));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final ArrayList<String> skus;
        private final String type;
        private final String packageName;

        /**
         * skus null asks for all of the package's skus.
         */
        public RequestValues(ArrayList<String> skus, String type, String packageName) {
            this.skus = skus;
            this.type = type;
            this.packageName = packageName;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final SonSkuDetails skus;

        public ResponseValue(SonSkuDetails skus) {
            this.skus = skus;
        }

        public SonSkuDetails getSkus() {
            return skus;
        }
    }
}
