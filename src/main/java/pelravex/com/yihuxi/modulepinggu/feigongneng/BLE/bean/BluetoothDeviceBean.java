/*
 * This class is an immutable name-and-address pair passed from scan results to the screen.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean;

/**
 * One device found by the scan: its advertised name (may be empty) and its address.
 */
public class BluetoothDeviceBean {

    private final String name;
    private final String address;

    public BluetoothDeviceBean(String name, String address) {
        // A null name becomes "", so getName never returns null, and toString then reads "(" plus
        // the address plus ")".
        this.name = name == null ? "" : name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return name + "(" + address + ")";
    }
}
