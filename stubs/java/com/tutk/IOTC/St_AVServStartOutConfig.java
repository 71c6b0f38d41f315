// Stand-in for the TUTK IOTC SDK (not served): what an AV server start reports back.
package com.tutk.IOTC;

public class St_AVServStartOutConfig {
    public int resend;
}
