// Stand-in for the Openpay SDK's device collector (not served here): a new session id a setup.
package mx.openpay.android;

import android.app.Activity;
import java.util.UUID;

public class DeviceCollectorDefaultImpl {
    /**
     * Collects no device data here, unlike Openpay's.
     */
    public String setup(Activity activity) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
