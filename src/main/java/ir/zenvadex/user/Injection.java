/*
 * Static factories that build a new UseCaseHandler and a new CheckLogin on every call, with
 * nothing cached between calls.
 */
package ir.zenvadex.user;

import android.content.Context;

import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.user.domain.usecase.CheckLogin;

public class Injection {

    public static UseCaseHandler provideUseCaseHandler() {
        return new UseCaseHandler();
    }

    public static CheckLogin provideCheckLogin(Context context) {
        return new CheckLogin(context);
    }
}
