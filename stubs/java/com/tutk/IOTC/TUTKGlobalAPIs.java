// Stand-in for the TUTK IOTC SDK (not served): the SDK-wide licence key call. The stand-in keeps no licence.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    public static int TUTK_SDK_Set_License_Key(String key) {
        return key == null || key.isEmpty() ? -1 : 0;
    }
}
