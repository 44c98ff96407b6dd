// Stand-in for the SDK's purchase screen: the payment gateways are not rebuilt here, so it carries its arguments as
// Intent extras and answers unpaid (RESULT_CANCELED).
package ir.zenvadex.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ir.zenvadex.Zenvadex;

public class Payment extends Activity {

    /**
     * The three factories differ only in the gateway they pass on; for example,
     * getInstanceCafebazaar puts 2, the id GatewayEnum gives cafebazaar, under "gateway".
     */
    public static Intent getInstanceIPG(Context context, String sku, String payload, String phone, boolean phoneEditable, String type, String packageName) {
        return newIntent(context, Zenvadex.GatewayEnum.ipg, sku, payload, phone, phoneEditable, type, packageName);
    }

    public static Intent getInstanceCafebazaar(Context context, String sku, String payload, String phone, boolean phoneEditable, String type, String packageName) {
        return newIntent(context, Zenvadex.GatewayEnum.cafebazaar, sku, payload, phone, phoneEditable, type, packageName);
    }

    public static Intent getInstanceCarrierBilling(Context context, String sku, String payload, String phone, boolean phoneEditable, String type, String packageName) {
        return newIntent(context, Zenvadex.GatewayEnum.carrierBilling, sku, payload, phone, phoneEditable, type, packageName);
    }

    /**
     * The gateway travels as its int id, so a reader must use getIntExtra for "gateway" and
     * getBooleanExtra for "phone_editable". Any string argument passed as null is stored as a null
     * extra.
     */
    private static Intent newIntent(Context context, Zenvadex.GatewayEnum gateway, String sku, String payload, String phone, boolean phoneEditable, String type, String packageName) {
        return new Intent(context, Payment.class)
                .putExtra("gateway", gateway.getId())
                .putExtra("sku", sku)
                .putExtra("payload", payload)
                .putExtra("phone", phone)
                .putExtra("phone_editable", phoneEditable)
                .putExtra("type", type)
                .putExtra("package_name", packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before finish() so that it is what the launching activity receives,
        // and no data Intent is attached.
        setResult(RESULT_CANCELED);
        finish();
    }
}
