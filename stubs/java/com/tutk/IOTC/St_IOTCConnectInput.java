// Stand-in for the TUTK IOTC SDK (not served): the settings of a connect by UID with an auth key.
package com.tutk.IOTC;

public class St_IOTCConnectInput {
    public int authenticationType;
    public String authKey;
    public int timeout;
}
