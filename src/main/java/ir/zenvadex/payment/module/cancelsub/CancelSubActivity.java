// Stand-in for the SDK's cancel-subscription screen: the payment gateways are not rebuilt here, so it answers RESULT_CANCELED.
package ir.zenvadex.payment.module.cancelsub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CancelSubActivity extends Activity {

    public static Intent newIntent(Context context, String sku, boolean withConfirmation) {
        return new Intent(context, CancelSubActivity.class)
                .putExtra("sku", sku)
                .putExtra("with_confirmation", withConfirmation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
