package deviceidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The device-id service's interface, in the form AIDL gives: Stub is the local side, Stub.Proxy the
 * remote one.
 */
public interface DeviceIdInterface extends IInterface {

    abstract class Stub extends Binder implements DeviceIdInterface {
        static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements DeviceIdInterface {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
