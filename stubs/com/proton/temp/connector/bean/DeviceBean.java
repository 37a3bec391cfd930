// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: a patch found by a scan, known by its MAC address.
package com.proton.temp.connector.bean;

public class DeviceBean {
    private String macaddress;

    public DeviceBean(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceBean && java.util.Objects.equals(macaddress, ((DeviceBean) o).macaddress);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(macaddress);
    }

    @Override
    public String toString() {
        return "DeviceBean{macaddress='" + macaddress + "'}";
    }
}
