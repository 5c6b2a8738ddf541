/*
 * Toggles a TextView between collapsed and expanded text when its trailing label is tapped. Kind 0
 * rebuilds the text from the String stored under R.id.full_text, appends the "less" label in bold
 * and in color, and covers that label with a new kind-1 span. Any other kind posts a
 * TaggedRunnable with the full text and the "more" label.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import app.zaldero.com.R;

/** Clickable span that expands or collapses the full text kept in a {@link TextView}'s tag. */
public final class ExpandableTextSpan extends ClickableSpan {

  public final int color;
  public final TextView view;
  /**
   * Kind 0 expands to the full text plus a "less" label. Any other kind collapses through a tag-0
   * TaggedRunnable.
   */
  public final byte kind;

  public ExpandableTextSpan(TextView view, int color, byte kind) {
    this.kind = kind;
    this.view = view;
    this.color = color;
  }

  @Override
  public void onClick(View v) {
    // The default branch handles every nonzero kind.
    switch (kind) {
      default: {
        TextView view = this.view;
        String fullText = (String) view.getTag(R.id.full_text);
        final String readMore = view.getContext().getString(R.string.expand_more);
        // Posting runs the collapse on the view's UI thread after the current click finishes.
        view.post(new TaggedRunnable(view, fullText, readMore, this.color, (byte) 0));
        break;
      }

      case 0: {
        final TextView view = this.view;
        // A missing tag makes fullText null and throws at the first length() call below.
        String fullText = (String) view.getTag(R.id.full_text);
        String readLess = view.getContext().getString(R.string.expand_less);
        // With a 10-character full text and a 4-character label, all three spans cover indices 10
        // to 14, so only the label is styled and clickable.
        SpannableString spannable = new SpannableString(StringConcat.concat(fullText, readLess));
        int color = this.color;

        spannable.setSpan(
          new StyleSpan(Typeface.BOLD),
          fullText.length(),
          fullText.length() + readLess.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
          new ForegroundColorSpan(color),
          fullText.length(),
          fullText.length() + readLess.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Kind 1 makes the next tap on the label take the collapse branch.
        ExpandableTextSpan collapseSpan = new ExpandableTextSpan(view, color, (byte) 1);

        spannable.setSpan(
          collapseSpan,
          fullText.length(),
          fullText.length() + readLess.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        view.setText(spannable);
        // Spans receive taps only with this movement method set.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        break;
      }
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Both branches draw the label alike: in color, bold and not underlined.
    switch (kind) {
      default: {
        ds.setColor(color);
        ds.setTypeface(Typeface.DEFAULT_BOLD);
        ds.setUnderlineText(false);
        break;
      }

      case 0: {
        ds.setColor(color);
        ds.setTypeface(Typeface.DEFAULT_BOLD);
        ds.setUnderlineText(false);
        break;
      }
    }
  }
}
