/*
 * Holds the shared state of one device-ID service binding: the context, the bound service
 * interface, its connection and an optional event callback.
 */
package app.deviceid;

import android.content.Context;
import android.content.ServiceConnection;

import deviceidservice.DeviceIdInterface;

public class DeviceIdClient {
    public Context context = null;
    /**
     * Set by DeviceIdConnection when the service connects and reset to null when it disconnects.
     */
    public DeviceIdInterface deviceIdService;
    public ServiceConnection connection;
    public Callback callback = null;

    public interface Callback<T> {
        /**
         * 回调方法，承载回调的值和 DeviceIdClient 对象。
         *
         * @param object 需要回调的值。
         * @param client DeviceIdClient 对象。
         */
        void call(T object, DeviceIdClient client);
    }
}
