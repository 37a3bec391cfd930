// Stand-in for the Broadlink native IR library (blirdaconlib); no native code runs.
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConLib {
    public cn.com.broadlink.blirdaconlib.BLIrdaConProduct irda_con_get_info(String id) { return null; }
    public byte[] irda_low_data_output(String token, int freq, int count, cn.com.broadlink.blirdaconlib.BLIrdaConState state) { return null; }
}
