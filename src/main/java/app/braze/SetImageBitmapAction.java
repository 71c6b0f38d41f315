/*
 * Sets a captured bitmap on a captured ImageView when this coroutine body runs. Each invoke builds
 * a fresh copy through create and runs invokeSuspend on it with Unit.
 */
package app.braze;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetImageBitmapAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final ImageView $this_setBitmap;

    public SetImageBitmapAction(ImageView imageView, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.$this_setBitmap = imageView;
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetImageBitmapAction(this.$this_setBitmap, this.$bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetImageBitmapAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspension marker is fetched but never compared, because this body never suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine was resumed with a failure, the failure is rethrown here and the view
        // is left untouched.
        ResultKt.throwOnFailure(obj);
        // Android views may only be touched from the thread that created them, so the dispatcher
        // that runs this body matters.
        this.$this_setBitmap.setImageBitmap(this.$bitmap);
        return Unit.INSTANCE;
    }
}
