// Stand-in for the TUTK IOTC SDK (not served): the session calls that the app makes. A session to any UID
// reaches the one stand-in camera (StandInCamera) inside this process, over no network.
package com.tutk.IOTC;

public class IOTCAPIs {
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_DEVICE_OFFLINE = -90;

    private static boolean initialized;
    private static int nextSessionId;

    public static int IOTC_Initialize2(int udpPort) {
        initialized = true;
        return 0;
    }

    public static void IOTC_Get_Version(int[] version) {
        version[0] = 0x04030201;
    }

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
    }

    public static int IOTC_WakeUp_Setup_Auto_WakeUp(int enable) {
        return 0;
    }

    public static void IOTC_Setup_P2PConnection_Timeout(int ms) {
    }

    public static void IOTC_Setup_LANConnection_Timeout(int ms) {
    }

    public static synchronized int IOTC_Get_SessionID() {
        return initialized ? nextSessionId++ : IOTC_ER_NOT_INITIALIZED;
    }

    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        return StandInCamera.get().openSession(uid, sessionId);
    }

    public static int IOTC_Connect_ByUIDEx(String uid, int sessionId, St_IOTCConnectInput input) {
        return StandInCamera.get().openSession(uid, sessionId);
    }

    /** Fills in how the session runs (always LAN here); size stays 0 once the session has closed. */
    public static int IOTC_Session_Check_Ex(int sessionId, St_SInfoEx info) {
        if (!StandInCamera.get().isSessionOpen(sessionId)) {
            info.size = 0;
            return IOTC_ER_INVALID_SID;
        }
        info.size = 1;
        info.Mode = 2;
        return 0;
    }

    public static int IOTC_Connect_Stop_BySID(int sessionId) {
        return 0;
    }

    public static void IOTC_Session_Close(int sessionId) {
        StandInCamera.get().closeSession(sessionId);
    }

    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        return StandInCamera.get().isSessionOpen(sessionId) ? 1 : IOTC_ER_INVALID_SID;
    }

    public static int IOTC_Session_Channel_OFF(int sessionId, int channel) {
        return 0;
    }
}
