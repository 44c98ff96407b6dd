package ir.zenvadex.payment.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.BillingApi;
import ir.zenvadex.payment.domain.model.SonSuccess;

import org.json.JSONObject;

/**
 * Records the purchase token as a pending consume on the device, then asks the server to consume it.
 * RemovePendingConsume drops the record once the server confirmed.
 */
public class ConsumePurchase extends UseCase<ConsumePurchase.RequestValues, ConsumePurchase.ResponseValue> {
    /** SharedPreferences of the pending consumes: purchase token to the stored record (the token). */
    static final String PENDING_CONSUMES = "zenvadex_pending_consumes";

    private final Context context;

    public ConsumePurchase(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues values) throws Exception {
        context.getSharedPreferences(PENDING_CONSUMES, Context.MODE_PRIVATE).edit()
                .putString(values.purchaseToken, values.purchaseToken).commit();
        JSONObject body = new JSONObject().put("package_name", values.packageName)
                .put("purchase_token", values.purchaseToken);
        return new ResponseValue(new SonSuccess(BillingApi.post(context, "api/consume", body).code));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String packageName;
        private final String purchaseToken;

        public RequestValues(String packageName, String purchaseToken) {
            this.packageName = packageName;
            this.purchaseToken = purchaseToken;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final SonSuccess sonSuccess;

        public ResponseValue(SonSuccess sonSuccess) {
            this.sonSuccess = sonSuccess;
        }

        public SonSuccess getSonSuccess() {
            return sonSuccess;
        }
    }
}
