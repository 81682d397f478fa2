/*
 * Checks two small pieces of the app outside the screens. The first is the binder connection that
 * hands a device-id service to its client and then notifies a callback. The second is the pair of
 * agreement links. The connection test drives one DeviceIdConnection through four events in order:
 * a local stub, a remote binder, a disconnect, and a null binder. Client state carries over from
 * each event to the next.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.agreement.AgreementLinks;
import app.deviceid.DeviceIdClient;
import app.deviceid.DeviceIdConnection;
import deviceidservice.DeviceIdInterface;
import stark.common.basic.base.BaseWebviewActivity;

public class DeviceIdAndLinksTest extends AppTestBase {

    @Test
    public void connectionStoresTheServiceBeforeTheCallbackAndClearsIt() {
        DeviceIdClient client = new DeviceIdClient();
        List<Object> seen = new ArrayList<>();
        // The callback records the message together with the service it can read from the client
        // at that moment. The second entry therefore shows whether the field was set before the
        // callback ran.
        client.callback = (message, c) -> {
            seen.add(message);
            seen.add(c.deviceIdService);
        };
        DeviceIdConnection connection = new DeviceIdConnection(client);

        // An anonymous Stub answers the interface lookup for its own descriptor, so the connection
        // should keep this exact object rather than wrap it.
        DeviceIdInterface.Stub local = new DeviceIdInterface.Stub() {
        };
        connection.onServiceConnected(null, local);
        assertSame(local, client.deviceIdService);
        assertEquals("Deviceid Service Connected", seen.get(0));
        assertSame(local, seen.get(1));

        // A bare Binder has no local interface attached, so the standard AIDL conversion wraps it
        // in a Proxy whose asBinder returns the same binder.
        Binder remote = new Binder();
        connection.onServiceConnected(null, remote);
        assertTrue(client.deviceIdService instanceof DeviceIdInterface.Stub.Proxy);
        assertSame(remote, client.deviceIdService.asBinder());

        // The disconnect must clear the field. A later null binder must also leave it null rather
        // than throw, because the standard conversion maps a null binder to a null interface.
        connection.onServiceDisconnected(null);
        assertNull(client.deviceIdService);
        connection.onServiceConnected(null, null);
        assertNull(client.deviceIdService);
    }

    @Test
    public void agreementLinksAreTheTwoDefaults() {
        assertEquals(BaseWebviewActivity.DEF_TERMS, AgreementLinks.termsOfService);
        assertEquals(BaseWebviewActivity.DEF_PRIVACY, AgreementLinks.privacyPolicy);
        // The terms and privacy defaults must be two distinct values, so neither link can silently
        // stand in for the other.
        assertNotEquals(AgreementLinks.termsOfService, AgreementLinks.privacyPolicy);
    }
}
