/*
 * Answers whether a user is signed in by asking UserManager whether a token is stored. The request
 * carries no data, and the response holds just that flag.
 */
package ir.zenvadex.user.domain.usecase;

import android.content.Context;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.user.UserManager;

public class CheckLogin extends UseCase<CheckLogin.RequestValues, CheckLogin.ResponseValue> {
    private final Context context;

    public CheckLogin(Context context) {
        this.context = context;
    }

    @Override
    protected ResponseValue executeUseCase(RequestValues requestValues) {
        return new ResponseValue(UserManager.getInstance(context).isLogin());
    }

    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final boolean login;

        public ResponseValue(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }
}
