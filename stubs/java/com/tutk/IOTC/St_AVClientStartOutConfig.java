// Stand-in for the TUTK IOTC SDK (not served): what an AV client start reports back.
package com.tutk.IOTC;

public class St_AVClientStartOutConfig {
    public int resend;
    public int two_way_streaming;
}
