/*
 * One coroutine lambda class serving five behaviours, chosen by the variant byte. create makes a
 * fresh instance of the same variant bound to a new continuation and stores the argument in value.
 * invoke builds such an instance and runs invokeSuspend, which passes the resumed result to
 * ResultUtils.throwOnFailure and then acts on value. Variant 0 yields a Boolean, variant 2 a
 * rebuilt cq0 message, and the others Unit.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public final class SuspendTask extends SuspendLambdaBase implements SuspendFunction {
    public Object value;
    public final byte variant;

    public SuspendTask(int arity, Continuation continuation, byte variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SuspendTask suspendTask;
        switch (this.variant) {
            // Variants 0 to 3 are copied as they are; any other byte becomes variant 4.
            case 0:
                suspendTask = new SuspendTask(2, continuation, (byte) 0);
                break;
            case 1:
                suspendTask = new SuspendTask(2, continuation, (byte) 1);
                break;
            case 2:
                suspendTask = new SuspendTask(2, continuation, (byte) 2);
                break;
            case 3:
                suspendTask = new SuspendTask(2, continuation, (byte) 3);
                break;
            default:
                suspendTask = new SuspendTask(2, continuation, (byte) 4);
                break;
        }
        // value is set on the new instance only, so this instance's own value is left as it was.
        suspendTask.value = value;
        return suspendTask;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SuspendTask suspendTask;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Only variant 0 goes through create; the others build the instance directly, with
                // the same result.
                return ((SuspendTask) create((ConsentState2) p1, (Continuation) p2)).invokeSuspend(unit);
            case 1:
                ads_mobile_sdk.tx0 consentState = (ads_mobile_sdk.tx0) p1;
                suspendTask = new SuspendTask(2, (Continuation) p2, (byte) 1);
                suspendTask.value = consentState;
                suspendTask.invokeSuspend(unit);
                // Variants 1, 3 and 4 discard what invokeSuspend returns and always answer Unit;
                // variants 0 and 2 pass it on.
                return unit;
            case 2:
                ads_mobile_sdk.cq0 message = (ads_mobile_sdk.cq0) p1;
                suspendTask = new SuspendTask(2, (Continuation) p2, (byte) 2);
                suspendTask.value = message;
                return suspendTask.invokeSuspend(unit);
            case 3:
                ads_mobile_sdk.tx0 consentState2 = (ads_mobile_sdk.tx0) p1;
                suspendTask = new SuspendTask(2, (Continuation) p2, (byte) 3);
                suspendTask.value = consentState2;
                suspendTask.invokeSuspend(unit);
                return unit;
            default:
                ads_mobile_sdk.tx0 consentState3 = (ads_mobile_sdk.tx0) p1;
                suspendTask = new SuspendTask(2, (Continuation) p2, (byte) 4);
                suspendTask.value = consentState3;
                suspendTask.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                ResultUtils.throwOnFailure(result);
                ConsentState2 consentState2 = (ConsentState2) this.value;
                // true for any state that is not a TerminalState, including null, since instanceof
                // is false for null.
                return Boolean.valueOf(!(consentState2 instanceof TerminalState));
            case 1: {
                ResultUtils.throwOnFailure(result);
                // Variants 1 and 3 run identical bodies.
                ads_mobile_sdk.iy0 state = ((ads_mobile_sdk.tx0) this.value).b();
                state.n.setValue(state, ads_mobile_sdk.iy0.w[2], Boolean.TRUE);
                return unit;
            }
            case 2: {
                ResultUtils.throwOnFailure(result);
                ads_mobile_sdk.au0 builder = (ProtoBuilder) ((ads_mobile_sdk.cq0) this.value).n();
                int next = ads_mobile_sdk.cq0.R((ads_mobile_sdk.cq0) builder.b) + 1;
                builder.b();
                ads_mobile_sdk.cq0 message = (ads_mobile_sdk.cq0) builder.b;
                ads_mobile_sdk.cq0.T(message, ads_mobile_sdk.cq0.Q(message) | 2);
                ads_mobile_sdk.cq0.V(message, next);
                return (ads_mobile_sdk.cq0) builder.a();
            }
            case 3: {
                ResultUtils.throwOnFailure(result);
                ads_mobile_sdk.iy0 state = ((ads_mobile_sdk.tx0) this.value).b();
                state.n.setValue(state, ads_mobile_sdk.iy0.w[2], Boolean.TRUE);
                return unit;
            }
            default:
                ResultUtils.throwOnFailure(result);
                ((ads_mobile_sdk.tx0) this.value).n.set(true);
                return unit;
        }
    }
}
