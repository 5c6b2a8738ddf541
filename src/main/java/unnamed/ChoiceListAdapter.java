/*
 * ArrayAdapter with two behaviours selected by the constructor through the mode field. Mode 0
 * backs an alert dialog's list and reapplies the dialog's checked items. Mode 1 backs a spinner of
 * VipPlanOption rows, which it styles in code for both the selected view and the drop-down rows.
 * The owner and extra fields change type with the mode: in mode 0 they hold the DialogParams and
 * the RecycleListView, and in mode 1 the VipPlusActivity and a loaded Typeface. getView and
 * getDropDownView switch on mode and cast to match, so the casts hold only for the constructor
 * that set that mode.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

public final class ChoiceListAdapter extends ArrayAdapter {
  public final byte mode;
  public final Object owner;
  public final Object extra;

  public ChoiceListAdapter(DialogParams dialogParams, ContextThemeWrapper contextThemeWrapper, int i, CharSequence[] charSequenceArr, AlertController$RecycleListView alertController$RecycleListView) {
    super(contextThemeWrapper, i, android.R.id.text1, charSequenceArr);
    this.mode = 0;
    this.owner = dialogParams;
    this.extra = alertController$RecycleListView;
  }

  /**
   * Fills and styles one spinner row; z is true for drop-down rows and false for the collapsed
   * selected view. The text is the activity's filterLabel for the plan, two spaces, then its
   * formatted count; a null item gives empty text.
   */
  public final void styleItemView(TextView textView, int i, boolean z) {
    String str;
    VipPlusActivity vipPlusActivity = (VipPlusActivity) this.owner;
    VipPlanOption item = (VipPlanOption) getItem(i);
    if (item == null) {
      str = "";
    } else {
      int i2 = VipPlusActivity.MODE_DEFAULT;
      str = vipPlusActivity.filterLabel(item) + "  " + vipPlusActivity.formatCount(item.count);
    }
    textView.setText(str);
    // extra is the font loaded by the mode 1 constructor; when it is null the view keeps the
    // typeface from its layout.
    Typeface typeface = (Typeface) this.extra;
    if (typeface != null) {
      textView.setTypeface(typeface);
    }
    textView.setSingleLine(true);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setTextDirection(3);
    textView.setTextAlignment(2);
    textView.setGravity(8388627);
    textView.setTextSize(z ? 14.0f : 13.0f);
    textView.setTextColor(vipPlusActivity.getColor(R.color.vip_plus_text_primary));
    int i3 = z ? 16 : 0;
    int i4 = VipPlusActivity.MODE_DEFAULT;
    // Padding values are in dp and scaled by display density. Drop-down rows get 16 left, 12 top
    // and bottom, and 16 right; the selected view gets 0, 0 and 30 right. Example: at density 2.0
    // a drop-down row pads 32, 24, 32, 24 px.
    int round = Math.round(i3 * vipPlusActivity.getResources().getDisplayMetrics().density);
    int round2 = Math.round((z ? 12 : 0) * vipPlusActivity.getResources().getDisplayMetrics().density);
    textView.setPadding(round, round2, Math.round((!z ? 30 : 16) * vipPlusActivity.getResources().getDisplayMetrics().density), round2);
  }

  public ChoiceListAdapter(VipPlusActivity vipPlusActivity, ArrayList arrayList) {
    super(vipPlusActivity, R.layout.item_vip_plus_spinner_selected, arrayList);
    this.mode = 1;
    this.owner = vipPlusActivity;
    setDropDownViewResource(R.layout.item_vip_plus_spinner_dropdown);
    this.extra = androidx.core.content.res.ResourcesCompat.getFont(vipPlusActivity, R.font.byekan);
  }

  @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
  public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
    switch (this.mode) {
      case 1:
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        styleItemView(textView, i, true);
        return textView;
      default:
        return super.getDropDownView(i, view, viewGroup);
    }
  }

  @Override // android.widget.ArrayAdapter, android.widget.ListAdapter
  public final View getView(int i, View view, ViewGroup viewGroup) {
    switch (this.mode) {
      case 0:
        View view2 = super.getView(i, view, viewGroup);
        // checkedItems may be null; a true entry marks that row checked on the list view, so the
        // list shows the dialog's initial choices.
        boolean[] checkedItems = ((DialogParams) this.owner).checkedItems;
        if (checkedItems != null && checkedItems[i]) {
          ((AlertController$RecycleListView) this.extra).setItemChecked(i, true);
        }
        return view2;
      default:
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        styleItemView(textView, i, false);
        return textView;
    }
  }
};
