// A stand-in for JPush's notification message (the JPush SDK isn't served); the app's receiver only
// hands it back to its superclass.
package cn.jpush.android.api;

public class NotificationMessage {
}
