package app.braze;

public final class ContinuationState extends si.d {
    public final ContinuationOwner this$0;

    public ContinuationOwner L$0;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before re-entering the owner, which reads it back from this object.
        this.result = obj;
        // Sign bit marks a resumption so the state machine reuses this continuation
        this.label |= 0x80000000;
        // Passes this object back so the owner's state machine continues from the saved label.
        return ContinuationOwner.resume(this.this$0, this);
    }

    public ContinuationState(ContinuationOwner continuationOwner, pi.d continuation) {
        super(continuation);
        this.this$0 = continuationOwner;
    }
}
