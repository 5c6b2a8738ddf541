/*
 * Shows the details of one cast member, whose id comes from the launching intent. onCreate turns
 * off system-window fitting, binds the views and sets up the movies list. It then starts a
 * PersonDetailsTask through the ApiClient with a PersonDetailsCallback bound to this activity. The
 * static helpers and getFormattedString turn raw values into display text, with "" meaning the
 * matching view should be hidden.
 */
package app.zaldero.com.Views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;


import unnamed.ToastUtils;
import unnamed.PersonDetailsTask;
import unnamed.ActivityClickListener;
import unnamed.ActorInsetsListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.PersonDetailsCallback;
import unnamed.ViewUtils;
import unnamed.ApiClient;

public class CastActivityDetails extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ImageView castProfileImage;
    public TextView actorNameText;
    public TextView biographyText;
    public TextView knownForText;
    public TextView birthdayText;
    public TextView birthPlaceText;
    public TextView filmographyCountText;
    public TextView emptyMoviesText;
    public View biographyCard;
    public RecyclerView moviesRecycler;
    public ApiClient apiClient;

    /**
     * Returns the first value that is neither null, empty nor the literal "null" in any case, else
     * "". For example, firstNonEmpty(null, "NULL", "Paris") returns "Paris".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * A null view is ignored. An empty value hides the view and clears its text, so no stale text
     * shows if it is made visible again. Any other value is shown, including the literal "null".
     */
    public static void setTextOrHide(TextView view, String value) {
        if (view == null) return;
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
            view.setText("");
        } else {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "" for null, empty or "null" input instead of formatting the resource, so the result
     * can go straight into setTextOrHide and hide the row. For example, a birthday of "null"
     * yields "" and the view goes GONE.
     */
    public final String getFormattedString(int resourceId, String value) {
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) return "";
        return getString(resourceId, value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // With decor fitting off, content draws under the status and navigation bars, so the
        // padding for them has to come from the insets listener set up below.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(getColor(R.color.app_background));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout mode field exists only from API 28, hence the version check.
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.activity_actors);

        apiClient = new ApiClient(this);

        castProfileImage = findViewById(R.id.imgCastProfileTop);
        actorNameText = findViewById(R.id.txtActorNameTop);
        biographyText = findViewById(R.id.txtBiography);
        knownForText = findViewById(R.id.txtActorKnownFor);
        birthdayText = findViewById(R.id.txtActorBirthday);
        birthPlaceText = findViewById(R.id.txtActorBirthPlace);
        filmographyCountText = findViewById(R.id.txtFilmographyCount);
        emptyMoviesText = findViewById(R.id.txtActorEmptyMovies);
        biographyCard = findViewById(R.id.layoutBiographyCard);
        moviesRecycler = findViewById(R.id.recyclerActorMovies);

        // Inner scrolling is disabled so the list scrolls with the outer details scroll view
        // rather than on its own.
        ViewUtils.setupRecycler(moviesRecycler, 1);
        moviesRecycler.setNestedScrollingEnabled(false);
        moviesRecycler.setHasFixedSize(false);

        ImageButton backButton = findViewById(R.id.btnBack);
        if (backButton != null) backButton.setOnClickListener(new ActivityClickListener(this, (byte) 2));

        setupActorEdgeToEdge();

        // Reads "person_id" first and falls back to "cast_id", with -1 when neither is present.
        // Any value of 0 or below ends the screen with an error toast before any request is made.
        long personId = getIntent().getLongExtra("person_id", getIntent().getLongExtra("cast_id", -1L));
        if (personId <= 0) {
            ToastUtils.show(this, R.string.error_message_text, Toast.LENGTH_SHORT);
            finish();
            return;
        }

        ApiClient client = apiClient;
        PersonDetailsCallback callback = new PersonDetailsCallback(this);
        if (personId <= 0) {
            callback.onFailure();
            return;
        }
        String baseUrl = client.getServerBaseUrl();
        // The task is handed to withAccessToken together with the same base URL it was built with,
        // along with the person id and callback.
        client.withAccessToken(baseUrl, new PersonDetailsTask(client, baseUrl, personId, callback));
    }

    /**
     * Edge-to-edge padding needs both the root and the scroll view. Without either, no listener is
     * installed and the layout keeps its static padding.
     */
    private void setupActorEdgeToEdge() {
        View root = findViewById(R.id.actorRoot);
        View scrollView = findViewById(R.id.actorDetailsScroll);
        View topBar = findViewById(R.id.actorTopBar);
        if (root == null || scrollView == null) return;

        // Paddings are read once, before any insets are applied, and passed to the listener by
        // value. A missing top bar contributes zeros.
        final int scrollBottom = scrollView.getPaddingBottom();
        final int scrollLeft = scrollView.getPaddingStart();
        final int scrollRight = scrollView.getPaddingEnd();
        final int topLeft = topBar != null ? topBar.getPaddingStart() : 0;
        final int topTop = topBar != null ? topBar.getPaddingTop() : 0;
        final int topRight = topBar != null ? topBar.getPaddingEnd() : 0;
        final int topBottom = topBar != null ? topBar.getPaddingBottom() : 0;

        ActorInsetsListener insetsListener = new ActorInsetsListener(scrollView, scrollLeft, scrollRight, scrollBottom,
                topBar, topLeft, topTop, topRight, topBottom);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        // Asks for a fresh inset dispatch, so the new listener runs even if insets were already
        // delivered to the window.
        root.requestApplyInsets();
    }

}
