package app.billing;

import continuation.Continuation;
import functions.Function2;
import results.ResultKt;
import suspending.SuspendLambda;
import values.Unit;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2 {
    public boolean value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(continuation);
        booleanSuspendLambda.value = ((Boolean) obj).booleanValue();
        return booleanSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean bool = (Boolean) obj;
        return ((BooleanSuspendLambda) create(bool, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.value);
    }

    public BooleanSuspendLambda(Continuation continuation) {
        super(continuation);
    }
}
