/*
 * Routes text-view calls to a TextViewHelper only while EmojiCompatState.instance is non-null, and
 * otherwise falls back to pass-through behaviour. Without an instance, transformation methods and
 * input filters come back unchanged, enable requests are dropped, and all-caps is only recorded.
 * isAllCaps always reads the helper's flag, so it reflects the last setAllCaps call in either
 * state.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class AppCompatTextViewWrapper extends AppCompatTextHelper {
    public final TextViewHelper helper;

    public AppCompatTextViewWrapper(TextView textView) {
        helper = new TextViewHelper(textView);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!(EmojiCompatState.instance != null)) {
            return;
        } else {
            this.helper.setEnabled(enabled);
        }
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (!(EmojiCompatState.instance != null)) {
            // The flag is stored even without the helper's full handling, so isAllCaps still
            // reports it.
            this.helper.allCaps = allCaps;
        } else {
            this.helper.setAllCaps(allCaps);
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!(EmojiCompatState.instance != null)) {
            return transformationMethod;
        } else {
            return this.helper.wrapTransformationMethod(transformationMethod);
        }
    }

    @Override
    public final InputFilter[] filterInputFilters(InputFilter[] inputFilterArr) {
        if (!(EmojiCompatState.instance != null)) {
            return inputFilterArr;
        } else {
            return this.helper.filterInputFilters(inputFilterArr);
        }
    }

    @Override
    public final boolean isAllCaps() {
        return this.helper.allCaps;
    }
}
