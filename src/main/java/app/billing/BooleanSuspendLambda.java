/*
 * Implements a two-argument suspend lambda that just returns the Boolean it receives. invoke
 * builds a fresh instance bound to the given continuation through create, which copies the
 * argument into value, and then runs invokeSuspend on it. invokeSuspend rethrows if the resumed
 * result is a failure and otherwise returns value boxed.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(continuation);
        // Unboxing fails with an exception if the argument is null or is not a Boolean.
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
        // Arity 2 matches the Function2 interface this class implements.
        super(2, continuation);
    }
}
