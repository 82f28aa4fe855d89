/*
 * Declares content-provider-style operations keyed by Uri: query, type lookup, a ContentValues
 * call that returns a string, delete and update. They can be called across processes through
 * Binder, so each may throw RemoteException.
 */
package log.ipc;

import android.content.ContentValues;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IListenerEventManager extends IInterface {
    int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException;

    String getStringForValues(Uri uri, ContentValues values) throws RemoteException;

    String getType(Uri uri) throws RemoteException;

    Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException;

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException;
}
