/* Stand-in for the Getui SDK's AIDL interface (not served): a.a(IBinder) wraps the binder. */
package com.igexin.sdk.aidl;

import android.os.IBinder;
import android.os.IInterface;

public class a implements IInterface {

    private final IBinder binder;

    private a(IBinder binder) {
        this.binder = binder;
    }

    public static a a(IBinder binder) {
        return binder == null ? null : new a(binder);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
