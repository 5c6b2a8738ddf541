/*
 * Pairs a presenter with its action callback in public final fields set once at construction.
 */
package unnamed;

public final class ActionPair {
  public final ActionPresenter presenter;
  public final ActionCallback listener;

  public ActionPair(ActionPresenter presenter, ActionCallback listener) {
    this.presenter = presenter;
    this.listener = listener;
  }
}
