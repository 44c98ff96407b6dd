/*
 * Deletes the on-device pending-consume record of a purchase token once the server has confirmed
 * the consume. It closes the cycle that ConsumePurchase opens.
 */
package ir.zenvadex.payment.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;

public class RemovePendingConsume extends UseCase<RemovePendingConsume.RequestValues, RemovePendingConsume.ResponseValue> {
    private final Context context;

    public RemovePendingConsume(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues values) {
        // commit writes synchronously before returning, so HasPendingConsume called next no longer
        // finds the token. Removing a token that was never stored changes nothing.
        context.getSharedPreferences(ConsumePurchase.PENDING_CONSUMES, Context.MODE_PRIVATE).edit()
                .remove(values.purchaseToken).commit();
        return new ResponseValue();
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String purchaseToken;

        public RequestValues(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }
    }

    /**
     * It carries no data: reaching this value means the removal ran without an exception.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
