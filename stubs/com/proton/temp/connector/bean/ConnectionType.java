// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: how a patch is reached.
package com.proton.temp.connector.bean;

public enum ConnectionType {
    BLUETOOTH, NET
}
