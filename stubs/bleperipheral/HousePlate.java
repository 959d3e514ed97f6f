// Stand-in for the house-plate reader at a door (a device, not rebuilt): a BLE central that
// connects to a phone advertising ",GVS,<building><unit>," for its own building and unit, asks
// for authentication ("GVS_DATA=AUTH_ASK"), and opens for the answer
// "GVS_DATA=AUTH_SUCCESS,<communityId>,<building><unit><house>,0##" of its community and one of
// its houses, replying "GVS_DATA=UNLOCK_OK".
package bleperipheral;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class HousePlate implements BlePeripheral.Central {
    private final String address;
    private final String communityId;
    private final String buildingUnit;
    private final List<String> houses;
    private volatile int unlocks;

    public HousePlate(String address, String communityId, String buildingUnit, String... houses) {
        this.address = address;
        this.communityId = communityId;
        this.buildingUnit = buildingUnit;
        this.houses = Arrays.asList(houses);
        BlePeripheral.attach(this);
    }

    public int getUnlocks() {
        return unlocks;
    }

    public void remove() {
        BlePeripheral.detach(this);
    }

    @Override
    public void onAdvertisement(String name, byte[] data) {
        if (new String(data, StandardCharsets.UTF_8).equals(",GVS," + buildingUnit + ",") && BlePeripheral.connect(address)) {
            BlePeripheral.write(address, "GVS_DATA=AUTH_ASK".getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onNotify(byte[] value) {
        String[] parts = new String(value, StandardCharsets.UTF_8).split(",");
        if (parts.length == 4 && parts[0].equals("GVS_DATA=AUTH_SUCCESS") && parts[1].equals(communityId)
                && parts[2].startsWith(buildingUnit) && houses.contains(parts[2].substring(buildingUnit.length()))) {
            unlocks++;
            BlePeripheral.write(address, "GVS_DATA=UNLOCK_OK".getBytes(StandardCharsets.UTF_8));
        }
        BlePeripheral.disconnect(address);
    }
}
