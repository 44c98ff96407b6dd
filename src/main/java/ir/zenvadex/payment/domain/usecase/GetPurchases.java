/*
 * Fetches one page of the signed-in user's purchases of a given type. executeUseCase posts the
 * package, type and continuation token to api/purchases and wraps the answer in a SonPurchaseList,
 * whose parallel lists hold the skus, purchase JSON, signatures, expirations and gateways.
 */
package ir.zenvadex.payment.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.BillingApi;
import ir.zenvadex.payment.domain.model.SonPurchaseList;

import org.json.JSONObject;

public class GetPurchases extends UseCase<GetPurchases.RequestValues, GetPurchases.ResponseValue> {
    private final Context context;

    public GetPurchases(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues values) throws Exception {
        // A null continuation token is dropped from the body by org.json's put, so the first page
        // is requested without the key.
        JSONObject body = new JSONObject().put("package_name", values.packageName).put("type", values.type)
                .put("continuation_token", values.continuationToken);
        BillingApi.Answer answer = BillingApi.post(context, "api/purchases", body);
        // For any code but 200, SonPurchaseList keeps that code and stays empty. A 200 with
        // malformed purchase entries throws JSONException out of this method.
        return new ResponseValue(new SonPurchaseList(answer.code, answer.json));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String type;
        private final String packageName;
        private final String continuationToken;

        public RequestValues(String type, String packageName, String continuationToken) {
            this.type = type;
            this.packageName = packageName;
            this.continuationToken = continuationToken;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final SonPurchaseList purchaseList;

        public ResponseValue(SonPurchaseList purchaseList) {
            this.purchaseList = purchaseList;
        }

        public SonPurchaseList getPurchaseList() {
            return purchaseList;
        }
    }
}
