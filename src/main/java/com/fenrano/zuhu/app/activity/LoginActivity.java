/*
 * Runs Google sign-in for the login screen and sends the resulting credentials to the login
 * endpoint. onCreate builds sign-in options from the library defaults and builds an API client
 * tied to this activity's lifecycle. It stores that client in googleApiClient and then tries a
 * silent sign-in, using a still eligible saved result or asking the client. A result handled at
 * once, or one returned to onActivityResult after the interactive flow that startGoogleSignIn
 * launches, goes to handleSignInResult, which encrypts four values and enqueues the login call.
 * The static currentActivity is shared with the view binding, whose click handler asks for storage
 * permissions with code 37, and onRequestPermissionsResult resumes sign-in once they are granted.
 */
package com.fenrano.zuhu.app.activity;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import app.callbacks.BaseDialogActivity;
import app.callbacks.LoginResponseCallback;
import app.callbacks.LoginResultListener;
import app.cards.model.UserResponse;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.u.u;

import f.d.a.b.b.a.d.c_2;
import f.d.a.b.b.a.d.d.p;
import f.d.a.b.e.m.e_2;
import f.d.a.b.e.m.i_2;
import f.d.a.b.e.m.p.a2;
import f.d.a.b.e.m.p.k0;
import f.d.a.b.e.m.p.m2;
import f.d.a.b.e.m.p.m_2;
import f.d.a.b.e.m.p.t1;
import f.d.a.b.e.m.p.x1;
import f.d.a.b.j.d_2;
import com.fenrano.zuhu.app.utils.AppHelper;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The e_2.b interface is met by the i method at the end of the class, which dismisses the progress
 * dialog and shows the no_internet message.
 */
public class LoginActivity extends BaseDialogActivity implements e_2.b {
    @BindView(R.id.tvLoginMsg)
    public TextView tvLoginMsg;

    /**
     * Set in onCreate to the most recently created instance; the view binding's click handler and
     * the permission dialog both read it, so it must be assigned before either runs.
     */
    public static Activity currentActivity;
    public UserResponse userResponse;
    /**
     * Keeps permission dialogs from stacking: onRequestPermissionsResult sets it when it shows
     * one, and either dialog button clears it again.
     */
    public boolean permissionDialogShown = false;
    /**
     * Assigned only after the client is registered with the auto-manage helper in onCreate;
     * startGoogleSignIn reads its context and sign-in options, so it needs onCreate to have
     * finished.
     */
    public e_2 googleApiClient;

    /**
     * Launches only when AppHelper.checkNetwork passes. Request code 18 must match the check in
     * onActivityResult, and googleApiClient must already be assigned by onCreate.
     */
    public final void startGoogleSignIn() {
        // When the network check fails, no intent is started and the tap has no visible effect
        // here.
        if (AppHelper.checkNetwork(currentActivity, true, false, "")) {
            Intent signInIntent = f.d.a.b.b.a.d.d.h_2.b(googleApiClient.j(),
                    googleApiClient.i(f.d.a.b.b.a.a.b_3).E);
            startActivityForResult(signInIntent, 18);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 18, the code that startGoogleSignIn uses, is read as a sign-in result; any
        // other code goes only to the superclass.
        if (requestCode == 18) {
            c_2 result = f.d.a.b.b.a.d.d.h_2.a(data);
            handleSignInResult(result);
        }
    }

    /**
     * Does nothing unless result.b.i() is true, and nothing when the network check fails.
     * Otherwise it reads the account token and email and adds the device id and a platform id. It
     * encrypts and hex-encodes each value with LoadCard, shows a progress dialog and enqueues the
     * login request, whose response goes to a LoginResponseCallback holding this activity.
     */
    public final void handleSignInResult(c_2 result) {
        if (result.b.i()) {
            GoogleSignInAccount account = result.c;
            String token = account.e;
            String email = account.l;
            if (AppHelper.checkNetwork(getApplicationContext(), true, "")) {
                String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The platform id is the fixed number 5, sent as the string "5" and encrypted like
                // the other values.
                String platformId = String.valueOf(5);
                LoadCard loadCard = new LoadCard();
                // Values left empty when encryption fails are sent as empty strings
                String encryptedToken = "";
                String encryptedEmail = "";
                String encryptedDeviceId = "";
                String encryptedPlatformId = "";
                try {
                    // The values are encrypted one after another in one try block, so a failure
                    // keeps the ones done so far and leaves the rest empty; for example, a failure
                    // on email keeps the token but sends empty email, device id and platform id.
                    encryptedToken = LoadCard.toHex(loadCard.encrypt(token));
                    encryptedEmail = LoadCard.toHex(loadCard.encrypt(email));
                    encryptedDeviceId = LoadCard.toHex(loadCard.encrypt(deviceId));
                    encryptedPlatformId = LoadCard.toHex(loadCard.encrypt(platformId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is shown just before the call is enqueued, so it covers the whole
                // network request.
                showProgressDialog(currentActivity);
                // Arguments go in the order device id, token, email, platform id, which is not the
                // order in which they were encrypted.
                RetrofitService.getInstance().login(encryptedDeviceId, encryptedToken, encryptedEmail, encryptedPlatformId)
                        .enqueue(new LoginResponseCallback(LoginActivity.this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        currentActivity = this;
        // Keeps the message's current typeface and only adds bold.
        tvLoginMsg.setTypeface(tvLoginMsg.getTypeface(), Typeface.BOLD);

        // Sign-in options derived from the default options
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.q;
        new HashSet<>();
        new HashMap<>();
        u.r(defaultOptions);
        // A new HashSet is filled from the defaults, so the scope changes below leave the default
        // options' own collection untouched.
        HashSet scopes = new HashSet<>(defaultOptions.c);
        boolean serverAuthCodeRequested = defaultOptions.f;
        boolean forceCodeForRefreshToken = defaultOptions.g;
        boolean idTokenRequested = defaultOptions.e;
        String serverClientId = defaultOptions.h;
        Account account = defaultOptions.d_5;
        String hostedDomain = defaultOptions.i;
        Map<Integer, f.d.a.b.b.a.d.d.a> extensions = GoogleSignInOptions.k(defaultOptions.j);
        String logSessionId = defaultOptions.k;
        scopes.add(GoogleSignInOptions.m);
        if (scopes.contains(GoogleSignInOptions.p) && scopes.contains(GoogleSignInOptions.o)) {
            scopes.remove(GoogleSignInOptions.o);
        }
        // A scope is added here only when idTokenRequested is true; a scope was already added two
        // steps up, so the set is not empty at this point and the account test does not decide the
        // outcome.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.n);
        }
        // Built from the adjusted scope list, with every other field copied unchanged from the
        // default options.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain,
                extensions, logSessionId);

        // API client auto-managed by this activity, with the sign-in API added
        HashSet requiredScopes = new HashSet<>();
        AbstractCollection allScopes = new HashSet<>();
        androidx.collection.ArrayMap optionalApiSettings = new androidx.collection.ArrayMap<>();
        androidx.collection.ArrayMap apis = new androidx.collection.ArrayMap<>();
        f.d.a.b.e.e_2 apiAvailability = f.d.a.b.e.e_2.d_5;
        f.d.a.b.e.m.a.a_2<f.d.a.b.j.b.a, f.d.a.b.j.a> signInClientBuilder = d_2.c;
        ArrayList connectionCallbacks = new ArrayList<>();
        ArrayList connectionFailedListeners = new ArrayList<>();
        Looper mainLooper = getMainLooper();
        String packageName = getPackageName();
        String name = LoginActivity.class.getName();
        u.p(this, "Activity must not be null");
        u.h(true, "clientId must be non-negative");
        f.d.a.b.e.m.a signInApi = f.d.a.b.b.a.a.e;
        u.p(signInApi, "Api must not be null");
        u.p(signInOptions, "Null options are not permitted for this Api");
        // The sign-in API is the only entry ever put into apis, so the non-empty check below
        // passes and the loop runs exactly once.
        apis.put(signInApi, signInOptions);
        List apiScopes = signInApi.a.a(signInOptions);
        // allScopes and requiredScopes receive the same list, which the scope comparison after the
        // loop relies on.
        allScopes.addAll(apiScopes);
        requiredScopes.addAll(apiScopes);
        u.h(!apis.isEmpty(), "must call addApi() to add at least one API");
        f.d.a.b.j.a defaultClientOptions = f.d.a.b.j.a.k;
        f.d.a.b.j.a clientOptions = apis.containsKey(d_2.e) ? (f.d.a.b.j.a) apis.get(d_2.e) : defaultClientOptions;
        f.d.a.b.e.n.c_2 clientSettings = new f.d.a.b.e.n.c_2(null, requiredScopes, optionalApiSettings, 0, null,
                packageName, name, clientOptions, false);
        Map optionalSettings = clientSettings.d;
        androidx.collection.ArrayMap apiOptionalFlags = new androidx.collection.ArrayMap<>();
        androidx.collection.ArrayMap builtClients = new androidx.collection.ArrayMap<>();
        ArrayList apiCallbacks = new ArrayList<>();
        // For each API the loop records whether it is optional and creates an a2 callback that is
        // passed as both of the last two builder arguments. It then builds the API's client and
        // stores it under api.a().
        Iterator iterator = apis.keySet().iterator();
        f.d.a.b.e.m.a exclusiveApi = null;
        while (iterator.hasNext()) {
            f.d.a.b.e.m.a api = (f.d.a.b.e.m.a) iterator.next();
            Object apiOptions = apis.get(api);
            boolean optional = optionalSettings.get(api) != null;
            apiOptionalFlags.put(api, optional);
            a2 apiCallback = new a2(api, optional);
            apiCallbacks.add(apiCallback);
            u.t(api.a != null, "This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
            f.d.a.b.e.m.a.f_2 builtClient = api.a.b(this, mainLooper, clientSettings, apiOptions, apiCallback,
                    apiCallback);
            builtClients.put(api.a(), builtClient);
            // At most one built client may report j() true; a second one throws with a message of
            // the form "<api> cannot be used with <other api>".
            if (builtClient.j()) {
                if (exclusiveApi != null) {
                    String apiName = api.c;
                    String exclusiveApiName = exclusiveApi.c;
                    throw new IllegalStateException(apiName + " cannot be used with " + exclusiveApiName);
                }
                exclusiveApi = api;
            }
        }
        if (exclusiveApi != null) {
            // Both sets were filled from the same apiScopes, so for the single API added here they
            // compare equal and the format exception is not reached.
            boolean sameScopes = requiredScopes.equals(allScopes);
            Object[] formatArgs = {exclusiveApi.c};
            if (!sameScopes) {
                throw new IllegalStateException(String.format("Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
                        formatArgs));
            }
        }
        int signInMode = k0.q(builtClients.values(), true);
        e_2 client = new k0(this, new ReentrantLock(), mainLooper, clientSettings, apiAvailability,
                signInClientBuilder, apiOptionalFlags, connectionCallbacks, connectionFailedListeners, builtClients, 0,
                signInMode, apiCallbacks);
        // e_2.a is a static collection, so adding the new client to it is synchronized on that
        // collection.
        synchronized (e_2.a) {
            e_2.a.add(client);
        }

        // Lifecycle fragment that connects and disconnects the client with this activity
        WeakReference<m2> fragmentReference = m2.Z.get(this);
        m2 lifecycleFragment;
        // A cached weak reference is reused only while it still points to a fragment; otherwise
        // the fragment is looked up by its tag and the cache is refreshed with the result.
        if (fragmentReference == null || (lifecycleFragment = fragmentReference.get()) == null) {
            try {
                // A fragment found under this tag but of another class makes the cast fail, and
                // that failure is rethrown as IllegalStateException with the cause attached.
                lifecycleFragment = (m2) getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A fragment that is missing or is being removed is replaced with a new one, committed
            // through a fresh transaction.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new m2();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(lifecycleFragment, "SupportLifecycleFragmentImpl");
                // commitAllowingStateLoss lets the commit go through even when the activity's
                // state has already been saved.
                transaction.commitAllowingStateLoss();
            }
            m2.Z.put(this, new WeakReference<>(lifecycleFragment));
        }
        t1 autoManageHelper = lifecycleFragment.h0("AutoManageHelper", t1.class);
        if (autoManageHelper == null) {
            autoManageHelper = new t1(lifecycleFragment);
        }
        u.p(client, "GoogleApiClient instance cannot be null");
        // Id 0 is the only client id used, so the helper's map must not already hold key 0 before
        // the put below.
        u.t(autoManageHelper.g.indexOfKey(0) < 0, "Already managing a GoogleApiClient with id 0");
        x1 pendingFailure = autoManageHelper.d.get();
        boolean started = autoManageHelper.c;
        String pendingFailureText = String.valueOf(pendingFailure);
        // A size hint for the StringBuilder: the failure text's length plus 49. For a null failure
        // the text is "null", giving a hint of 53.
        int startMessageLength = pendingFailureText.length() + 49;
        Log.d("AutoManageHelper",
                new StringBuilder(startMessageLength).append("starting AutoManage for client ").append(0).append(" ")
                .append(started).append(" ").append(pendingFailureText).toString());
        t1.a managedClient = autoManageHelper.new a(0, client, this);
        autoManageHelper.g.put(0, managedClient);
        // The client is connected right here only when the helper is already started and no
        // failure is pending.
        if (autoManageHelper.c && pendingFailure == null) {
            String clientText = String.valueOf(client);
            // The hint is the client text's length plus 11, the length of "connecting " including
            // its trailing space.
            int connectMessageLength = clientText.length() + 11;
            Log.d("AutoManageHelper",
                    new StringBuilder(connectMessageLength).append("connecting ").append(clientText).toString());
            client.d();
        }
        // Assigned only now, after registration, so startGoogleSignIn must not run before onCreate
        // reaches this point.
        googleApiClient = client;

        // Silent sign-in: reuse a still valid saved result, otherwise ask the client
        Context context = client.j();
        GoogleSignInOptions requestedOptions = client.i(f.d.a.b.b.a.a.b_3).E;
        f.d.a.b.b.a.d.d.h_2.a.a("silentSignIn()");
        f.d.a.b.b.a.d.d.h_2.a.a("getEligibleSavedSignInResult()");
        u.r(requestedOptions);
        p optionsStore = p.b(context);
        GoogleSignInOptions savedOptions;
        synchronized (optionsStore) {
            savedOptions = optionsStore.c;
        }
        c_2 savedResult;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.d_5;
            Account requestedAccount = requestedOptions.d_5;
            // A saved result is eligible only when the accounts match, counting two nulls as a
            // match, when requestedOptions.f is false, when no id token is requested or the saved
            // options also have one with an equal h value, and when the saved scopes cover every
            // requested scope.
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                    && !requestedOptions.f
                    && (!requestedOptions.e || savedOptions.e && u.K(requestedOptions.h, savedOptions.h))
                    && new HashSet<>(savedOptions.i()).containsAll(new HashSet<>(requestedOptions.i()))) {
                p accountStore = p.b(context);
                GoogleSignInAccount savedSignInAccount;
                synchronized (accountStore) {
                    savedSignInAccount = accountStore.b_3;
                }
                // Saved account is only used until 300 seconds before it expires
                if (savedSignInAccount != null
                        && System.currentTimeMillis() / 1000L < savedSignInAccount.i - 300L) {
                    // For example, with i at 10000 seconds the saved result is built only while
                    // the current time is below 9700 seconds; after that savedResult is null and
                    // the client is asked instead.
                    savedResult = new c_2(savedSignInAccount, Status.f);
                } else {
                    savedResult = null;
                }
            } else {
                savedResult = null;
            }
        } else {
            savedResult = null;
        }
        m_2 pendingSignIn;
        // Both branches end in an m_2 wrapper, so the code after them treats saved and client
        // results the same way.
        if (savedResult != null) {
            f.d.a.b.b.a.d.d.h_2.a.a("Eligible saved sign in result found");
            u.p(savedResult, "Result must not be null");
            BasePendingResult pendingResult = new i_2<>(client);
            pendingResult.h(savedResult);
            pendingSignIn = new m_2<>(pendingResult);
        } else {
            f.d.a.b.b.a.d.d.h_2.a.a("trySilentSignIn()");
            f.d.a.b.e.m.p.d_2 silentSignInCall = client.g(new f.d.a.b.b.a.d.d.k_2(client, context, requestedOptions));
            pendingSignIn = new m_2<>(silentSignInCall);
        }
        // When pendingSignIn.a.g() is true, the result is read with a zero timeout and handled at
        // once; otherwise a LoginResultListener built with this activity is attached to wait for
        // it.
        if (pendingSignIn.a.g()) {
            if (!pendingSignIn.a.g()) {
                throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
            }
            handleSignInResult((c_2) pendingSignIn.b(0L, TimeUnit.MILLISECONDS));
        } else {
            LoginResultListener resultListener = new LoginResultListener(this);
            pendingSignIn.a.i(resultListener);
        }
    }

    /**
     * Static entry point that hands a sign-in result to the given activity's handleSignInResult,
     * for callers outside this class.
     */
    public static void forwardSignInResult(LoginActivity activity, c_2 googleSignInResult) {
        activity.handleSignInResult(googleSignInResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            return;
        }
        // An empty permissions array returns early, but an empty grantResults leaves this flag
        // true, so that case takes the same path as a full grant.
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            // Every requested permission is checked, but permissionDialogShown lets at most one
            // rationale dialog appear for each result.
            for (String permission : permissions) {
                // A true result from shouldShowRequestPermissionRationale gives the dialog that requests again. A permission
                // that fails it and is still denied leads to the settings dialog instead.
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (!permissionDialogShown) {
                        showPermissionDialog(true, requestCode);
                        permissionDialogShown = true;
                    }
                } else {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // The settings dialog is shown only when no dialog is already showing, so a permission
            // that can still be requested again takes precedence.
            if (somePermissionsForeverDenied && !permissionDialogShown) {
                showPermissionDialog(false, requestCode);
                permissionDialogShown = true;
            }
        } else {
            // Only code 37, the code the view binding uses for its storage request, resumes
            // sign-in; other codes do nothing after a grant.
            switch (requestCode) {
                case 37:
                    startGoogleSignIn();
                    break;
            }
        }
    }

    /**
     * A non-cancelable dialog whose two buttons both clear permissionDialogShown, so a later
     * denial can show a dialog again. The button labelled "Ok" either asks for both storage
     * permissions again or opens this app's settings page, depending on
     * shouldShowRequestPermissionRationale.
     */
    public final void showPermissionDialog(final boolean shouldShowRequestPermissionRationale, final int requestCode) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Permissions Required")
                .setMessage("You need to allow permission to access photos from your phone storage.")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialogShown = false;
                    }
                })
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionDialogShown = false;
                        if (shouldShowRequestPermissionRationale) {
                            // The original requestCode is reused, so a grant of a request first
                            // made with 37 reaches the sign-in branch of
                            // onRequestPermissionsResult again.
                            androidx.core.app.ActivityCompat.requestPermissions(currentActivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                        } else {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    @Override
    public void i(f.d.a.b.e.b connectionResult) {
        dismissProgressDialog();
        Utils.showNoInternetDialog(currentActivity, "", getString(R.string.no_internet));
    }
}
