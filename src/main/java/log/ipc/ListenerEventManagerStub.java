/*
 * Receiving side of the Binder interface. onTransact maps each transaction code to one
 * IListenerEventManager call, reads the arguments from the request parcel in the order the caller
 * wrote them, and writes the result to the reply. Subclasses supply the five operations.
 * asInterface hands clients the local object when the binder is in the same process, and a proxy
 * around the binder otherwise.
 */
package log.ipc;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class ListenerEventManagerStub extends Binder implements IListenerEventManager {
    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    public static IListenerEventManager getDefaultImpl() {
        return null;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is the interface descriptor request
        if (code != 1598968902) {
            // These stay null when the caller's presence flag is zero, which is how a null
            // argument crosses the process boundary.
            ContentValues values = null;
            Uri uri = null;
            if (code == 1) {
                // Reads the interface token the caller wrote first and throws SecurityException if
                // it differs.
                data.enforceInterface("com.bytedance.sdk.component.log.impl.IListenerEventManager");
                // A nonzero int flag means a Uri follows. With a flag of 0, queryUri is null and
                // the next read is the projection array.
                Uri queryUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                String[] projection = data.createStringArray();
                String selection = data.readString();
                String[] selectionArgs = data.createStringArray();
                String sortOrder = data.readString();
                Map result = query(queryUri, projection, selection, selectionArgs, sortOrder);
                // The exception status is written before the result, because the calling side
                // reads the status first and then expects the map.
                reply.writeNoException();
                reply.writeMap(result);
            } else if (code == 2) {
                data.enforceInterface("com.bytedance.sdk.component.log.impl.IListenerEventManager");
                if (data.readInt() != 0) {
                    uri = Uri.CREATOR.createFromParcel(data);
                }
                String type = getType(uri);
                reply.writeNoException();
                reply.writeString(type);
            } else if (code == 3) {
                data.enforceInterface("com.bytedance.sdk.component.log.impl.IListenerEventManager");
                Uri valuesUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                if (data.readInt() != 0) {
                    values = ContentValues.CREATOR.createFromParcel(data);
                }
                String result = getStringForValues(valuesUri, values);
                reply.writeNoException();
                reply.writeString(result);
            } else if (code == 4) {
                data.enforceInterface("com.bytedance.sdk.component.log.impl.IListenerEventManager");
                Uri deleteUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                String selection = data.readString();
                String[] selectionArgs = data.createStringArray();
                int deleted = delete(deleteUri, selection, selectionArgs);
                reply.writeNoException();
                reply.writeInt(deleted);
            } else if (code != 5) {
                // Any code other than 1 to 5 and the descriptor request goes to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("com.bytedance.sdk.component.log.impl.IListenerEventManager");
                Uri updateUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                if (data.readInt() != 0) {
                    values = ContentValues.CREATOR.createFromParcel(data);
                }
                // Java evaluates arguments left to right, so selection is read before
                // selectionArgs, matching the order they were written.
                int updated = update(updateUri, values, data.readString(), data.createStringArray());
                reply.writeNoException();
                reply.writeInt(updated);
            }
        } else {
            reply.writeString("com.bytedance.sdk.component.log.impl.IListenerEventManager");
        }
        // Returning true tells Binder the transaction was handled.
        return true;
    }

    public static IListenerEventManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Only a binder living in this process returns an object for this descriptor, which lets
        // calls skip parceling.
        IInterface localInterface = binder.queryLocalInterface("com.bytedance.sdk.component.log.impl.IListenerEventManager");
        if (localInterface != null && localInterface instanceof IListenerEventManager) {
            return (IListenerEventManager) localInterface;
        }
        // The binder belongs to another process, so calls go through a proxy that holds it.
        ListenerEventManagerProxy proxy = new ListenerEventManagerProxy();
        proxy.remote = binder;
        return proxy;
    }
}
