/*
 * Service connection that turns the bound IBinder into a DeviceIdInterface, stores it in the
 * shared DeviceIdClient and then notifies that client's callback, if one is set. A disconnect
 * clears the stored interface, so code reading holder.deviceIdService must expect null.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import deviceidservice.DeviceIdInterface;

public class DeviceIdConnection implements ServiceConnection {

    public final DeviceIdClient holder;

    public DeviceIdConnection(DeviceIdClient holder) {
        this.holder = holder;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        DeviceIdInterface deviceIdService;
        if (service == null) {
            deviceIdService = null;
        } else {
            // A binder living in the same process returns its own implementation for this
            // descriptor; otherwise null comes back and a proxy is wrapped around the remote
            // binder.
            IInterface localInterface = service.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            deviceIdService = localInterface instanceof DeviceIdInterface
                    ? (DeviceIdInterface) localInterface
                    : new DeviceIdInterface.Stub.Proxy(service);
        }
        // Stored before the callback runs, so the callback can use holder.deviceIdService at once.
        holder.deviceIdService = deviceIdService;
        if (holder.callback != null) {
            holder.callback.call("Deviceid Service Connected", holder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        holder.deviceIdService = null;
    }

}
