/*
 * Reports whether a consume of a purchase token is still pending on the device. It reads the
 * SharedPreferences file that ConsumePurchase writes before calling the server and that
 * RemovePendingConsume clears after the server confirms.
 */
package ir.zenvadex.payment.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;

public class HasPendingConsume extends UseCase<HasPendingConsume.RequestValues, HasPendingConsume.ResponseValue> {
    private final Context context;

    public HasPendingConsume(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues values) {
        // The file name is taken from ConsumePurchase so both use cases address the same store.
        // getString yields null when the token has no record.
        return new ResponseValue(context.getSharedPreferences(ConsumePurchase.PENDING_CONSUMES, Context.MODE_PRIVATE)
                .getString(values.purchaseToken, null));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String purchaseToken;

        /**
         * The record is looked up by the token alone.
         */
        public RequestValues(String sku, String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final String data;

        public ResponseValue(String data) {
            this.data = data;
        }

        /**
         * The stored pending consume of the token, or null when there is none.
         */
        public String getData() {
            return data;
        }
    }
}
