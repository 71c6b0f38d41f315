// Stand-in for the TUTK IOTC SDK (not served): one identity of the identity-array callback.
package com.tutk.IOTC;

public class St_AvIdentity {
    public String identity;
}
