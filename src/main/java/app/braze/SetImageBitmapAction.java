package app.braze;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.functions.Function2;

public final class SetImageBitmapAction extends si.o_2 implements Function2 {
    public final Bitmap $bitmap;
    public final ImageView $this_setBitmap;

    public SetImageBitmapAction(ImageView imageView, Bitmap bitmap, pi.d continuation) {
        super(2, continuation);
        this.$this_setBitmap = imageView;
        this.$bitmap = bitmap;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SetImageBitmapAction(this.$this_setBitmap, this.$bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetImageBitmapAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        // An ImageView may only be touched on the main thread, so this body has to run on a
        // main-thread dispatcher. A null bitmap is passed through unchanged.
        this.$this_setBitmap.setImageBitmap(this.$bitmap);
        return gi.b2_2.a;
    }
}
