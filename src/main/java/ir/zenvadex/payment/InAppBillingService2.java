/*
 * An Android Service whose onBind returns a new InAppBillingServiceImp built with this service
 * each time it is called.
 */
package ir.zenvadex.payment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InAppBillingService2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new InAppBillingServiceImp(this);
    }
}
