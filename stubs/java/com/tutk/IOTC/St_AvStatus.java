// Stand-in for the TUTK IOTC SDK (not served): the AV channel figures that the debug info shows.
package com.tutk.IOTC;

public class St_AvStatus {
    public int RoundTripTime;
    public int LostRate;
    public int ResendCount;

    @Override
    public String toString() {
        return "St_AvStatus(RTT=" + RoundTripTime + ", lost=" + LostRate + ", resend=" + ResendCount + ")";
    }
}
