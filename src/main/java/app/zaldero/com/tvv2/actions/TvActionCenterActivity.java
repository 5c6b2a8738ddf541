package app.zaldero.com.tvv2.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Locale;

import unnamed.ActionContent;
import unnamed.ActivityContent;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ComposableBlock;
import unnamed.EdgeToEdgeApi26;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeHolder;
import unnamed.EdgeToEdgeImpl;
import unnamed.Equality;
import unnamed.Language;
import unnamed.SelectorFunction;
import unnamed.SelectorRunnable;
import unnamed.StyleRefreshView;
import unnamed.TextUtil;

public final class TvActionCenterActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SelectorFunction statusDetector = new SelectorFunction((byte) 12);
        BarStyle statusBarStyle = new BarStyle(0, 0, statusDetector);
        SelectorFunction navigationDetector = new SelectorFunction((byte) 12);
        BarStyle navigationBarStyle = new BarStyle(-419430401, -2145707237, navigationDetector);
        View decorView = getWindow().getDecorView();
        // The implementation is chosen once per process from the SDK level and cached in a static
        // holder, which later activities reuse.
        EdgeToEdgeImpl impl = EdgeToEdgeHolder.impl;
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= 30) {
                impl = new EdgeToEdgeApi30();
            } else if (sdk >= 29) {
                impl = new EdgeToEdgeApi29();
            } else if (sdk >= 28) {
                impl = new EdgeToEdgeApi28();
            } else if (sdk >= 26) {
                impl = new EdgeToEdgeApi26();
            } else {
                impl = new EdgeToEdgeBase();
            }
            EdgeToEdgeHolder.impl = impl;
        }
        SelectorRunnable styleTask = new SelectorRunnable(impl, statusBarStyle, navigationBarStyle, this, decorView, (byte) 5);
        ViewGroup group = (ViewGroup) decorView;
        // Add a hidden marker view once, unless a child already carries the style tag
        int index = 0;
        while (true) {
            if (index >= group.getChildCount()) {
                Context context = group.getContext();
                View view = new StyleRefreshView(styleTask, context);
                view.setTag(impl);
                // 8 is View.GONE. The marker takes no space and is never drawn.
                view.setVisibility(8);
                view.setWillNotDraw(true);
                group.addView(view);
                break;
            }
            int next = index + 1;
            View child = group.getChildAt(index);
            // The loop is bounded by getChildCount, so a null child means the hierarchy changed
            // mid-scan.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child tagged with an EdgeToEdgeImpl means a marker exists already, so recreating
            // the activity never stacks extra markers.
            if (child.getTag() instanceof EdgeToEdgeImpl) {
                break;
            }
            index = next;
        }
        // Bar styles are applied right away as well as from the marker view.
        styleTask.run();
        Window window = getWindow();
        impl.apply(window);
        SharedPreferences shared = getApplicationContext().getSharedPreferences("Pref", 0);
        String saved = shared.getString("language", Language.DEFAULT.code);
        String code;
        if (saved != null) {
            Locale locale = Locale.US;
            code = TextUtil.lowercase(locale, saved, locale);
        } else {
            code = null;
        }
        Language english = Language.English;
        // Only the English code selects English. Any other or missing saved value gives Persian.
        Language lang = !Equality.areEqual(code, english.code) ? Language.Persian : english;
        String stringExtra = getIntent().getStringExtra("tvv2_action_kind");
        // A missing action kind becomes an empty string, so the content never receives null.
        String actionKind = stringExtra == null ? "" : stringExtra;
        ActionContent content = new ActionContent(lang, actionKind, this, (byte) 3);
        ActivityContent.set(this, new ComposableBlock(-865382574, content, true));
    }
}
