package app.callbacks;

import com.fenrano.zuhu.app.activity.LoginActivity;

import f.d.a.b.b.a.d.c_2;

public class LoginResultListener implements f.d.a.b.e.m.n {

    public final LoginActivity loginActivity;

    //Constructor to initialize the controller
    public LoginResultListener(LoginActivity loginActivity){
        this.loginActivity = loginActivity;
    }

    /**
     * Callback that passes the received result on to LoginActivity
     * @param result The result of the query
     */
    @Override
    public void a(f.d.a.b.e.m.m_2 result) {
        // The result is cast without a check, so any type other than c_2 throws
        // ClassCastException.
        c_2 signInAccount = (c_2) result;
        LoginActivity.forwardSignInResult(loginActivity, signInAccount);
    }
}
