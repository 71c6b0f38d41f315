// Stand-in for the TUTK IOTC SDK (not served): the AV channel calls that the app makes. IO-control commands go
// to the one stand-in camera (StandInCamera), which answers them from the settings it keeps; talk audio is
// counted by it. No video is sent.
package com.tutk.IOTC;

import java.util.ArrayList;

public class AVAPIs {
    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    public static final int AV_ER_DATA_NOREADY = -20012;

    public interface avPasswordAuthFn {
        int password_auth(String account, String[] password);
    }

    public interface avTokenAuthFn {
        int token_auth(String identity, String[] token);
    }

    public interface avTokenRequestFn {
        int token_request(int avIndex, String identity, String identityDescription, String[] token);
    }

    public interface avTokenDeleteFn {
        int token_delete(int avIndex, String identity);
    }

    public interface avIdentityArrayRequestFn {
        void identity_array_request(int avIndex, ArrayList<St_AvIdentity> identities, int[] statusCode);
    }

    public interface avAbilityRequestFn {
        void ability_request(int avIndex, String[] ability);
    }

    public interface avChangePasswordRequestFn {
        int change_password_request(int avIndex, String account, String oldPassword, String newPassword, String newIotcAuthKey);
    }

    /** Returns the number of channels allocated. */
    public static int avInitialize(int maxChannels) {
        return maxChannels;
    }

    public static int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        if (in.account_or_identity == null || in.account_or_identity.isEmpty()
                || in.password_or_token == null || in.password_or_token.isEmpty()) {
            return AV_ER_WRONG_VIEWACCorPWD;
        }
        int avIndex = StandInCamera.get().openChannel(in.iotc_session_id);
        if (avIndex >= 0) {
            out.resend = in.resend;
        }
        return avIndex;
    }

    public static void avClientStop(int avIndex) {
        StandInCamera.get().closeChannel(avIndex);
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
        return StandInCamera.get().command(avIndex, ioType, data, size);
    }

    /** Waits up to timeoutMs for the camera's next answer or notice; returns its size or AV_ER_TIMEOUT. */
    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] data, int maxSize, int timeoutMs) {
        return StandInCamera.get().nextMessage(avIndex, ioType, data, maxSize, timeoutMs);
    }

    /** The next audio or video frame with its 16-byte header; the stand-in camera sends none. */
    public static int avRecvFrameData2(int avIndex, byte[] data, int dataSize, byte[] frameInfo, int infoSize) {
        return StandInCamera.get().isChannelOpen(avIndex) ? AV_ER_DATA_NOREADY : AV_ER_INVALID_SID;
    }

    public static int avSendIOCtrlExit(int avIndex) {
        return 0;
    }

    public static void avStatusCheck(int avIndex, St_AvStatus status) {
        status.RoundTripTime = StandInCamera.get().isChannelOpen(avIndex) ? 1 : 0;
    }

    /** The app's server channel that the camera joins to hear talk: it joins at once. */
    public static int avServStartEx(St_AVServStartInConfig in, St_AVServStartOutConfig out) {
        return StandInCamera.get().startListening(in.iotc_session_id);
    }

    public static int avServStop(int avIndex) {
        StandInCamera.get().stopListening(avIndex);
        return 0;
    }

    public static int avServExit(int sessionId, int channel) {
        return 0;
    }

    public static int avServSetResendSize(int avIndex, int size) {
        return 0;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int infoSize) {
        return StandInCamera.get().hear(avIndex, size);
    }
}
