/*
 * Supplies a fixed message explaining that push permissions are reported as granted because push
 * is now permissible and notifications became enabled.
 */
package app.braze

internal object PushPermissionLog : Function0<String> {
    override fun invoke(): String =
        "shouldReportPushPermissionsAsGranted: Returning true given that push is permissible " +
            "now and notifications enabled transitioned to true."
}
