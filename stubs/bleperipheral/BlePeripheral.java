// Stand-in for the phone's Bluetooth LE peripheral role (a radio, not rebuilt): it advertises a
// name and data, and passes connections, writes and notifications between the app and the
// centrals in range, which are in-process objects that attach themselves (see HousePlate).
package bleperipheral;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlePeripheral {

    /** What the app hears from a central. */
    public interface Callback {
        void onConnected(String address);

        void onWrite(String address, byte[] value);

        void onDisconnected(String address);
    }

    /** A central in range: it sees advertisements and the app's notifications. */
    public interface Central {
        void onAdvertisement(String name, byte[] data);

        void onNotify(byte[] value);
    }

    private static final List<Central> centrals = new CopyOnWriteArrayList<>();
    private static volatile Callback callback;

    public static void attach(Central central) {
        centrals.add(central);
    }

    public static void detach(Central central) {
        centrals.remove(central);
    }

    /** Starts advertising; each central in range sees it. mode and power do not matter here. */
    public static void advertise(String name, int mode, int power, byte[] data, Callback cb) {
        callback = cb;
        for (Central central : centrals) {
            central.onAdvertisement(name, data);
        }
    }

    public static void stop() {
        callback = null;
    }

    /** The app notifies the connected centrals. */
    public static void notifyCentrals(byte[] value) {
        for (Central central : centrals) {
            central.onNotify(value);
        }
    }

    /** A central connects; false when nothing advertises. */
    public static boolean connect(String address) {
        Callback cb = callback;
        if (cb != null) {
            cb.onConnected(address);
        }
        return cb != null;
    }

    public static void write(String address, byte[] value) {
        Callback cb = callback;
        if (cb != null) {
            cb.onWrite(address, value);
        }
    }

    public static void disconnect(String address) {
        Callback cb = callback;
        if (cb != null) {
            cb.onDisconnected(address);
        }
    }
}
