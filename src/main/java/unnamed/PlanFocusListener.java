package unnamed;

import android.view.View;

import app.zaldero.com.Views.SubscriptionActivity;

import com.google.android.material.card.MaterialCardView;

/**
 * Listener of one plan card of the subscription screen: focus restyles the card (a focused card
 * is highlighted like the selected one), and a click selects the plan unless a purchase is
 * running or the plan cannot be chosen.
 */
public final class PlanFocusListener implements View.OnFocusChangeListener, View.OnClickListener {
    public final SubscriptionActivity activity;
    public final MaterialCardView card;
    public final FocusPayload plan;

    public PlanFocusListener(SubscriptionActivity activity, MaterialCardView card, FocusPayload plan) {
        this.activity = activity;
        this.card = card;
        this.plan = plan;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.styleSelectionCard(card, plan, hasFocus);
    }

    @Override
    public final void onClick(View view) {
        if (activity.processing || !activity.isPlanSelectable(plan)) {
            return;
        }
        activity.selectPlan(plan.key());
    }
}
