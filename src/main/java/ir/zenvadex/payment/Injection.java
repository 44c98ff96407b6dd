/*
 * Builds the payment use cases, with one static method per class, each passing the given Context
 * to that class's constructor. Every call makes a new object and nothing is cached, so two calls
 * never return the same instance and no state is shared between them through this class.
 */
package ir.zenvadex.payment;

import android.content.Context;

import ir.zenvadex.payment.domain.usecase.ConsumePurchase;
import ir.zenvadex.payment.domain.usecase.GetPriceByOperator;
import ir.zenvadex.payment.domain.usecase.GetPriceByPhoneNumber;
import ir.zenvadex.payment.domain.usecase.GetPurchases;
import ir.zenvadex.payment.domain.usecase.GetSKUDetails;
import ir.zenvadex.payment.domain.usecase.HasPendingConsume;
import ir.zenvadex.payment.domain.usecase.RemovePendingConsume;

public class Injection {

    public static GetSKUDetails provideGetSKUDetails(Context context) {
        return new GetSKUDetails(context);
    }

    public static GetPriceByPhoneNumber provideGetPriceByPhoneNumber(Context context) {
        return new GetPriceByPhoneNumber(context);
    }

    public static GetPriceByOperator provideGetPriceByOperator(Context context) {
        return new GetPriceByOperator(context);
    }

    public static HasPendingConsume provideHasPendingConsume(Context context) {
        return new HasPendingConsume(context);
    }

    public static RemovePendingConsume provideRemovePendingConsume(Context context) {
        return new RemovePendingConsume(context);
    }

    public static GetPurchases provideGetPurchases(Context context) {
        return new GetPurchases(context);
    }

    public static ConsumePurchase provideConsumePurchase(Context context) {
        return new ConsumePurchase(context);
    }
}
