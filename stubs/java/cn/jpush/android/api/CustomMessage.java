// A stand-in for JPush's custom (in-app) message (the JPush SDK isn't served): the extras that
// the app's receiver reads, as a JSON string.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;

    public CustomMessage(String extra) {
        this.extra = extra;
    }
}
