/*
 * View holder that passes its parent group to the base holder and keeps the presenter supplied for
 * binding.
 */
package unnamed;

import android.view.ViewGroup;

public final class GroupViewHolder extends BaseGroupHolder implements Bindable
{
    public final ItemPresenter presenter;
    
    public GroupViewHolder(final ViewGroup viewGroup, final ItemPresenter presenter) {
        super(viewGroup);
        this.presenter = presenter;
    }
}
