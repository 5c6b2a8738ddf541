/*
 * Presenter whose methods each call prepareChange and then ask the view to show one screen; view
 * must therefore be a MenuView.
 */
package unnamed;

public final class MenuPresenter extends BaseHandler {
    public MenuPresenter(Session interactor) {
        super(interactor);
    }

    public final void showSettings() {
        // prepareChange always runs before the view switch.
        prepareChange();
        ((MenuView) view).displaySettings();
    }

    public final void showFavorites() {
        prepareChange();
        ((MenuView) view).displayFavorites();
    }

    public final void showHistory() {
        prepareChange();
        ((MenuView) view).displayHistory();
    }

    public final void showDetails() {
        prepareChange();
        ((MenuView) view).displayDetails();
    }
}
