/*
 * Click handler that either opens a media picker or dismisses the belvedere d instance it was
 * given.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import messaging.MediaHolder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MediaPickerClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final zendesk.belvedere.d dialog;
    public final MediaHolder config;

    @Inject
    public MediaPickerClickListener(
            AppCompatActivity activity,
            zendesk.belvedere.d dialog,
            MediaHolder config
    ) {
        this.activity = activity;
        this.dialog = dialog;
        this.config = config;
    }

    @VisibleForTesting
    public void openMediaPicker() {
        zendesk.belvedere.c.c(activity)
                .g()
                .h("*/*", true)
                .m(config.getMedia())
                .n(zendesk.classic.messaging.p_2.i_2.s2, zendesk.classic.messaging.p_2.i_2.u2)
                .k(true)
                .f(activity);
    }

    /**
     * Opens the picker when dialog.C() returns false; otherwise it dismisses dialog.
     */
    @Override
    public void onClick(View v) {
        if (!dialog.C()) {
            openMediaPicker();
        } else {
            dialog.dismiss();
        }
    }
}
