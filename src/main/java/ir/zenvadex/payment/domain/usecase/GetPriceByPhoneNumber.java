/*
 * Asks the billing server for one sku's price for a given phone number. executeUseCase posts the
 * package, the sku and the number to api/price, then wraps the HTTP code and JSON answer in a
 * SonGetPrice. GetPriceByOperator uses the same endpoint with an operator field instead.
 */
package ir.zenvadex.payment.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.BillingApi;
import ir.zenvadex.payment.domain.model.SonGetPrice;

import org.json.JSONObject;

public class GetPriceByPhoneNumber extends UseCase<GetPriceByPhoneNumber.RequestValues, GetPriceByPhoneNumber.ResponseValue> {
    private final Context context;

    public GetPriceByPhoneNumber(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues values) throws Exception {
        // With org.json, putting a null value removes the key rather than storing null. A null
        // phone number is therefore simply absent from the body.
        JSONObject body = new JSONObject().put("package_name", values.packageName).put("sku", values.sku)
                .put("phone_number", values.phoneNumber);
        BillingApi.Answer answer = BillingApi.post(context, "api/price", body);
        // The code and body are handed over unchanged. SonGetPrice decides what a non-200 answer
        // means.
        return new ResponseValue(new SonGetPrice(answer.code, answer.json));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String sku;
        private final String packageName;
        private final String phoneNumber;

        public RequestValues(String sku, String packageName, String phoneNumber) {
            this.sku = sku;
            this.packageName = packageName;
            this.phoneNumber = phoneNumber;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final SonGetPrice price;

        public ResponseValue(SonGetPrice price) {
            this.price = price;
        }

        public SonGetPrice getPrice() {
            return price;
        }
    }
}
