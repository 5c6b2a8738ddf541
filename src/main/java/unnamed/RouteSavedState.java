/*
 * Route-keyed state that hands every constructor argument to BaseRouteState and also keeps the
 * route in its own final field, which getRoute returns.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class RouteSavedState extends BaseRouteState {

  public final String route;

  public RouteSavedState(String route, LinkedHashSet set, String state, LinkedHashMap backStackMap, Bundle bundle, HashSet firstSet, HashSet secondSet, LinkedHashMap overwrittenPopDestinations, String extra) {
    super(route, set, state, backStackMap, bundle, firstSet, secondSet, overwrittenPopDestinations, extra);
    this.route = route;
  }

  @Override
  public final String getRoute() {
    return this.route;
  }
}
