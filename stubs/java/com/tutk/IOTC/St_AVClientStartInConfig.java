// Stand-in for the TUTK IOTC SDK (not served): the AV client start settings the app fills in.
package com.tutk.IOTC;

public class St_AVClientStartInConfig {
    public int iotc_session_id;
    public int iotc_channel_id;
    public String account_or_identity;
    public String password_or_token;
    public int security_mode;
    public int timeout_sec;
    public int resend;
    public String dtls_cipher_suites;
}
