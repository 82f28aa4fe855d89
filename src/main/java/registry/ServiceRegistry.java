/*
 * Holds a Context and a ServiceFactory beside an initially empty raw HashMap named services.
 * Nothing in this class fills or reads the map.
 */
package registry;

import android.content.Context;

import factory.ServiceFactory;

import java.util.HashMap;

public final class ServiceRegistry {
    public final HashMap services = new HashMap();
    public final Context context;
    public final ServiceFactory factory;

    public ServiceRegistry(Context context, ServiceFactory serviceFactory) {
        this.context = context;
        this.factory = serviceFactory;
    }
}
