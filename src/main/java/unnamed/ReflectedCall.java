/*
 * Wraps a reflected function as a suspend function: computeReflected hands back this instance, and
 * invoke and callReflected pass the call on to callReflected of the object getReflected returns,
 * cast to ReflectedCall.
 */
package unnamed;

public final class ReflectedCall extends ReflectedFunction implements TrackSourceMarker, SuspendFunction {
    public ReflectedCall(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override 
    public final SampleSource computeReflected() {
        ReflectionRegistry.factory.getClass();
        return this;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        callReflected();
        throw null;
    }

    public final void callReflected() {
        ((ReflectedCall) getReflected()).callReflected();
    }
}
