// Stand-in for the TUTK IOTC SDK (not served): a session check's answer. size is 0 once the session is gone;
// Mode 0 is P2P, 1 relay, 2 LAN.
package com.tutk.IOTC;

public class St_SInfoEx {
    public int size;
    public byte Mode;
}
