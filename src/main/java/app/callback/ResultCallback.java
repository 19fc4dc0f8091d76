/*
 * Makes a result channel that can be passed to another process. When a locally created instance is
 * parcelled, it exports a ResultStub binder. The instance rebuilt on the other side through
 * CREATOR holds an IResultReceiver proxy to that stub. Calls to send on the stub end in onResult,
 * either posted through handler or run directly.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultCallback implements Parcelable {
    // Rebuilds instances through the Parcel constructor, so the result always holds a proxy to the
    // writer's binder.
    public static final Creator<ResultCallback> CREATOR = new Creator() {

        public ResultCallback createFromParcel(Parcel parcel) {
            return new ResultCallback(parcel);
        }

        public ResultCallback[] newArray(int i) {
            return new ResultCallback[i];
        }
    };
    // Final and null, so ResultStub.send always takes the direct branch and runs onResult on the
    // thread that delivered the binder call.
    public final Handler handler = null;
    public android.support.v4.os.IResultReceiver binder;

    public class ResultTask implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ResultTask(int i, Bundle bundle) {
            this.resultCode = i;
            this.resultData = bundle;
        }

        public void run() {
            ResultCallback.this.onResult(this.resultCode, this.resultData);
        }
    }

    // Binder-side receiver; each incoming send is forwarded to the enclosing callback's onResult.
    public class ResultStub extends android.support.v4.os.IResultReceiver.Stub {

        public void send(int i, Bundle bundle) {
            Handler handler = ResultCallback.this.handler;
            if (handler != null) {
                handler.post(new ResultTask(i, bundle));
            } else {
                ResultCallback.this.onResult(i, bundle);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public ResultCallback(Parcel parcel) {
        // A null binder in the parcel yields a null proxy here; writeToParcel would then replace
        // it with a new local stub.
        this.binder = android.support.v4.os.IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Locking makes concurrent writes share one lazily created stub instead of exporting two
        // different binders for the same callback.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ResultStub();
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }

    // Subclasses override this to receive the delivered result.
    public void onResult(int i, Bundle bundle) {
    }
}
