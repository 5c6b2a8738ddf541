/*
 * Looks up three non-public list and adapter selection methods by reflection once, when the class
 * loads, makes each accessible, and publishes them as static Method handles. A flag records
 * whether all three lookups succeeded. Callers should test reflectionAvailable before invoking any
 * handle, because a failed lookup leaves that handle and every later one null.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListViewReflection {
    public static final boolean reflectionAvailable;
    public static final Method setSelectedPositionIntMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final Method positionSelectorMethod;

    static {
        Method declaredMethod = null;
        Method adapterSetSelected = null;
        Method adapterSetNext = null;
        boolean available = false;
        try {
            // getDeclaredMethod matches parameter types exactly, so positionSelector must take
            // int, View, boolean, float, float in that order; int.class and Integer.TYPE are the
            // same class.
            Class[] clsArr = new Class[]{int.class, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE};
            Class[] adapterClsArr = {Integer.TYPE};
            Class[] adapterNextClsArr = {Integer.TYPE};
            declaredMethod = AbsListView.class.getDeclaredMethod("positionSelector", clsArr);
            declaredMethod.setAccessible(true);
            adapterSetSelected = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", adapterClsArr);
            adapterSetSelected.setAccessible(true);
            adapterSetNext = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", adapterNextClsArr);
            adapterSetNext.setAccessible(true);
            // Reached only after all three lookups succeed, so any NoSuchMethodException leaves
            // the flag false even when earlier handles were already found.
            available = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The final fields are assigned after the try, so each one gets exactly one value whether
        // or not a lookup threw.
        reflectionAvailable = available;
        positionSelectorMethod = declaredMethod;
        setSelectedPositionIntMethod = adapterSetSelected;
        setNextSelectedPositionIntMethod = adapterSetNext;
    }
}
