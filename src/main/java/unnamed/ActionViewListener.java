package unnamed;

/** Receives notification when an action view is collapsed or expanded. */
public interface ActionViewListener {
  /** Called when the action view is collapsed. */
  void onActionViewCollapsed();

  /** Called when the action view is expanded. */
  void onActionViewExpanded();
}
