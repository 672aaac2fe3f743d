/*
 * Drives the main hymn-list screen: it binds the layout's views, attaches their listeners, asks
 * for runtime permissions and starts lifecycle-scoped coroutines for resume info, notices and
 * update checks. Between onStart and onStop it holds a MediaController built for the ServicoAudio
 * session and installs a static CacheManager listener, so playback and bulk-download state are
 * pushed into the views while the activity is started. Search and the favorites filter replace the
 * adapter's items, and playHymn turns that same list into the player's queue, so a row position is
 * also a queue index. Static HymnUtils state (update status, last check time, catalog, update
 * info) picks the update message and decides whether a new check may start.
 */
package br.com.solnotec.hinario;

import callbacks.BackPressCallback;
import common.ResultCallback;
import kotlin.NoWhenBranchMatchedException;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Ref;

import app.catalog.CacheManager;
import app.catalog.ColorPalette;
import app.catalog.ConnectionCallback;
import app.catalog.DelayedMainAction;
import app.catalog.DialogActionListener;
import app.catalog.DownloadState;
import app.catalog.Hymn;
import app.catalog.HymnListAdapter;
import app.catalog.HymnUtils;
import app.catalog.MainMenuClickListener;
import app.catalog.MediaFileFilter;
import app.catalog.NoticeDialogTask;
import app.catalog.NoticeRenderTask;
import app.catalog.PlayerDialogListener;
import app.catalog.PlayerStateCallback;
import app.catalog.PulseAnimationListener;
import app.catalog.ResetPlaybackListener;
import app.catalog.ResumeInfoLoader;
import app.catalog.SearchTextWatcher;
import app.catalog.UpdateCheckTask;
import app.catalog.UpdateDownloadTask;
import app.catalog.UpdateInfo;
import app.catalog.UpdateStatus;

import app.ui.MainScreenViews;

import app.callbacks.ControllerListener;

import contracts.ResultRouter;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.common.util.concurrent.MoreExecutors;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance and is shared by every later one in the
     * process. onCreate sets it on its first run, so the hint panel setup and the 12-second
     * auto-hide happen once per process, not on each recreation.
     */
    public static boolean initialized = false;

    /**
     * Assigned outside this class once the future built in onStart completes, and released and
     * cleared in onStop. playHymn and updateNowPlaying both return or hide the playback views when
     * it is null.
     */
    public MediaController controller;
    /**
     * Read by showUpdateDialog and startApkDownload; startApkDownload does nothing while it is
     * null.
     */
    public UpdateInfo updateInfo;
    /**
     * Switched by the favorites filter; applySearch reads it to narrow the results and pick the
     * counter text, and updateFavoritesButton reads it to label and tint the filter button.
     */
    public boolean favoritesOnly = false;
    public MainScreenViews views;
    /**
     * Kept so startPulse can cancel the previous animation before starting another, and onDestroy
     * can stop an infinite animation that would otherwise keep updating views of a destroyed
     * screen.
     */
    public ValueAnimator colorAnimator;
    public boolean isBusy;

    /**
     * Created with this activity at construction time. applySearch replaces its items list
     * wholesale, and playHymn builds the queue from that same list.
     */
    public final HymnListAdapter adapter = new HymnListAdapter(this);
    /**
     * Launchers are registered in field initializers because registerForActivityResult must be
     * called before the activity reaches the STARTED state; the initializers run before onCreate.
     */
    public final ActivityResultLauncher<String> notificationPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallback(2));
    public final ActivityResultLauncher<String> bluetoothPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallback(3));
    /**
     * Results of the install-permission settings screen are routed through ResultRouter with code
     * 11 and this activity.
     */
    public final ActivityResultLauncher<android.content.Intent> installPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRouter(11, this));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The "historico" preferences are wiped on every onCreate, including recreations after a
        // configuration change, not just at process start.
        getSharedPreferences("historico", MODE_PRIVATE).edit().clear().apply();

        // Inflated with no parent; the root is later cast to DrawerLayout, so the layout's root
        // element must be a DrawerLayout or the cast throws ClassCastException.
        View root = getLayoutInflater().inflate(2131558434, null, false);
        // Holds the ID currently being looked up, so after a break the code that follows the block
        // can report exactly which view was missing.
        int id;
        // Binds every view of the layout; the first missing one aborts with its resource name.
        missingView:
        {
            id = 2131361807;
            ImageButton menuButton = (ImageButton) root.findViewById(2131361807);
            if (menuButton == null) break missingView;
            id = 2131361879;
            ImageView logoImage = (ImageView) root.findViewById(2131361879);
            if (logoImage == null) break missingView;
            id = 2131361888;
            TextView emptyText = (TextView) root.findViewById(2131361888);
            if (emptyText == null) break missingView;
            id = 2131361889;
            Button optionsButton = (Button) root.findViewById(2131361889);
            if (optionsButton == null) break missingView;
            id = 2131361890;
            ImageButton closeButton = (ImageButton) root.findViewById(2131361890);
            if (closeButton == null) break missingView;
            id = 2131361891;
            LinearLayout headerLayout = (LinearLayout) root.findViewById(2131361891);
            if (headerLayout == null) break missingView;
            id = 2131361892;
            TextView headerTitle = (TextView) root.findViewById(2131361892);
            if (headerTitle == null) break missingView;
            id = 2131361893;
            TextView headerSubtitle = (TextView) root.findViewById(2131361893);
            if (headerSubtitle == null) break missingView;
            id = 2131361894;
            TextView headerCaption = (TextView) root.findViewById(2131361894);
            if (headerCaption == null) break missingView;
            id = 2131361915;
            ImageButton searchIcon = (ImageButton) root.findViewById(2131361915);
            if (searchIcon == null) break missingView;
            id = 2131361916;
            Button prevButton = (Button) root.findViewById(2131361916);
            if (prevButton == null) break missingView;
            id = 2131361917;
            Button nextButton = (Button) root.findViewById(2131361917);
            if (nextButton == null) break missingView;
            id = 2131361924;
            EditText searchInput = (EditText) root.findViewById(2131361924);
            if (searchInput == null) break missingView;
            id = 2131361931;
            ProgressBar loadingBar = (ProgressBar) root.findViewById(2131361931);
            if (loadingBar == null) break missingView;
            id = 2131361933;
            LinearLayout menuLayout = (LinearLayout) root.findViewById(2131361933);
            if (menuLayout == null) break missingView;
            id = 2131361934;
            LinearLayout listLayout = (LinearLayout) root.findViewById(2131361934);
            if (listLayout == null) break missingView;
            id = 2131361935;
            LinearLayout rightPanel = (LinearLayout) root.findViewById(2131361935);
            if (rightPanel == null) break missingView;
            id = 2131361936;
            LinearLayout bottomPanel = (LinearLayout) root.findViewById(2131361936);
            if (bottomPanel == null) break missingView;
            id = 2131361958;
            TextView counterText = (TextView) root.findViewById(2131361958);
            if (counterText == null) break missingView;
            id = 2131361996;
            ImageButton shareButton = (ImageButton) root.findViewById(2131361996);
            if (shareButton == null) break missingView;
            id = 2131361997;
            ImageButton favoriteButton = (ImageButton) root.findViewById(2131361997);
            if (favoriteButton == null) break missingView;
            id = 2131361998;
            Button playButton = (Button) root.findViewById(2131361998);
            if (playButton == null) break missingView;
            id = 2131361999;
            ImageButton pauseButton = (ImageButton) root.findViewById(2131361999);
            if (pauseButton == null) break missingView;
            id = 2131362089;
            Button filtroFavoritos = (Button) root.findViewById(2131362089);
            if (filtroFavoritos == null) break missingView;
            id = 2131362157;
            RecyclerView songList = (RecyclerView) root.findViewById(2131362157);
            if (songList == null) break missingView;
            id = 2131362190;
            Button sortButton = (Button) root.findViewById(2131362190);
            if (sortButton == null) break missingView;
            id = 2131362191;
            LinearLayout controlsLayout = (LinearLayout) root.findViewById(2131362191);
            if (controlsLayout == null) break missingView;
            id = 2131362192;
            Button downloadToggleButton = (Button) root.findViewById(2131362192);
            if (downloadToggleButton == null) break missingView;
            id = 2131362193;
            Button fontMediumButton = (Button) root.findViewById(2131362193);
            if (fontMediumButton == null) break missingView;
            id = 2131362194;
            Button fontLargeButton = (Button) root.findViewById(2131362194);
            if (fontLargeButton == null) break missingView;
            id = 2131362195;
            Button themeButton = (Button) root.findViewById(2131362195);
            if (themeButton == null) break missingView;
            id = 2131362196;
            Button fontSizeButton = (Button) root.findViewById(2131362196);
            if (fontSizeButton == null) break missingView;
            id = 2131362197;
            LinearLayout resetLayout = (LinearLayout) root.findViewById(2131362197);
            if (resetLayout == null) break missingView;
            id = 2131362201;
            EqualizadorView equalizerView = (EqualizadorView) root.findViewById(2131362201);
            if (equalizerView == null) break missingView;
            id = 2131362203;
            TextView equalizerLabel = (TextView) root.findViewById(2131362203);
            if (equalizerLabel == null) break missingView;
            id = 2131362205;
            LinearLayout volumeLayout = (LinearLayout) root.findViewById(2131362205);
            if (volumeLayout == null) break missingView;
            id = 2131362207;
            TextView volumeText = (TextView) root.findViewById(2131362207);
            if (volumeText == null) break missingView;
            id = 2131362208;
            ImageButton playPauseButton = (ImageButton) root.findViewById(2131362208);
            if (playPauseButton == null) break missingView;
            // The root itself is the drawer, so there is no lookup and no null check for it.
            DrawerLayout drawerLayout = (DrawerLayout) root;
            id = 2131362443;
            TextView footerText = (TextView) root.findViewById(2131362443);
            if (footerText == null) break missingView;
            id = 2131362444;
            TextView bookText = (TextView) root.findViewById(2131362444);
            if (bookText == null) break missingView;
            id = 2131362475;
            TextView updateStatusLabel = (TextView) root.findViewById(2131362475);
            if (updateStatusLabel == null) break missingView;
            id = 2131362476;
            TextView referenceText = (TextView) root.findViewById(2131362476);
            if (referenceText == null) break missingView;

            // The drawer is passed twice, in the first and in a later slot, because the holder
            // takes both the root view and the drawer as separate arguments.
            views = new MainScreenViews(drawerLayout, menuButton, logoImage, emptyText,
                    optionsButton, closeButton, headerLayout, headerTitle, headerSubtitle,
                    headerCaption, searchIcon, prevButton, nextButton, searchInput,
                    loadingBar, menuLayout, listLayout, rightPanel, bottomPanel,
                    counterText, shareButton, favoriteButton, playButton,
                    pauseButton, filtroFavoritos, songList, sortButton,
                    controlsLayout, downloadToggleButton, fontMediumButton, fontLargeButton,
                    themeButton, fontSizeButton, resetLayout, equalizerView,
                    equalizerLabel, volumeLayout, volumeText, playPauseButton,
                    drawerLayout, footerText, bookText, updateStatusLabel, referenceText);
            // The content view is set only after every lookup succeeded, so a missing view throws
            // before anything is shown.
            setContentView(drawerLayout);

            views.songList.setLayoutManager(new LinearLayoutManager(this));
            views.songList.setAdapter(adapter);

            // Typing in the search field is handled by a SearchTextWatcher bound to this activity
            // with code 1.
            views.searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));

            // Many views share MainMenuClickListener; the instances differ only by the integer
            // code passed with this activity, so each view is told apart by its code.
            views.searchIcon.setOnClickListener(new MainMenuClickListener(this, 0));

            views.shareButton.setOnClickListener(new MainMenuClickListener(this, 17));

            views.filtroFavoritos.setOnClickListener(new MainMenuClickListener(this, 18));

            views.fontLargeButton.setOnClickListener(new MainMenuClickListener(this, 1));

            views.fontSizeButton.setOnClickListener(new MainMenuClickListener(this, 2));

            views.controlsLayout.setOnClickListener(new MainMenuClickListener(this, 3));

            views.themeButton.setOnClickListener(new MainMenuClickListener(this, 4));

            views.prevButton.setOnClickListener(new MainMenuClickListener(this, 5));

            views.volumeLayout.setOnClickListener(new MainMenuClickListener(this, 6));

            views.playPauseButton.setOnClickListener(new MainMenuClickListener(this, 7));

            // Runs once at start so the filter button reflects favoritesOnly (false here) and the
            // font-size button shows the stored size before the user touches them.
            updateFavoritesButton();

            views.menuButton.setOnClickListener(new MainMenuClickListener(this, 8));

            // Registered with this activity as lifecycle owner, so the dispatcher drops the
            // callback when the activity is destroyed.
            getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));

            // POST_NOTIFICATIONS is a runtime permission from API 33; on older versions it needs
            // no request, so the prompt is skipped there.
            if (Build.VERSION.SDK_INT >= 33) {
                boolean notificationsGranted = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
                if (!notificationsGranted) {
                    notificationPermission.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
            // BLUETOOTH_CONNECT is a runtime permission from API 31; both checks can fire in the
            // same onCreate, launching two requests one after the other.
            if (Build.VERSION.SDK_INT >= 31) {
                boolean bluetoothGranted = ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
                if (!bluetoothGranted) {
                    bluetoothPermission.launch("android.permission.BLUETOOTH_CONNECT");
                }
            }

            // The loading bar is made visible right before the resume-info coroutine is launched.
            views.loadingBar.setVisibility(View.VISIBLE);
            // Coroutines started in the lifecycle scope are cancelled when the activity is
            // destroyed, so these tasks never outlive the screen that launched them.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeInfoLoader(this, null));

            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoticeRenderTask(this, null));

            // The notice dialog task is launched only while HymnUtils.updateChecked is false.
            if (!HymnUtils.updateChecked) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoticeDialogTask(this, null));
            }

            views.downloadToggleButton.setOnClickListener(new MainMenuClickListener(this, 10));

            views.fontMediumButton.setOnClickListener(new MainMenuClickListener(this, 13));

            views.sortButton.setOnClickListener(new MainMenuClickListener(this, 14));

            views.nextButton.setOnClickListener(new MainMenuClickListener(this, 15));

            // Unlike the other click handlers, this listener is built without a reference to the
            // activity.
            views.favoriteButton.setOnClickListener(new ResetPlaybackListener());

            // Registers the drawer listener on the drawer.
            DrawerLayout drawer = views.drawerLayout;
            // The drawer listener is built with this activity and attached to the drawer root.
            ConnectionCallback drawerListener = new ConnectionCallback(this);
            drawer.addDrawerListener(drawerListener);

            // Sets the download toggle, the download-action button and the stored-files button
            // from preferences and from the files on disk before any download event arrives.
            updateDownloadButtons();

            views.resetLayout.setOnClickListener(new MainMenuClickListener(this, 16));

            // Passing false only renders the current status; it never starts a new update check
            // from onCreate.
            updateStatusText(false);

            // First creation in the process only: the hint panel is shown fully opaque, its play
            // and pause buttons get their listeners, and an automatic fade is scheduled.
            if (!initialized) {
                initialized = true;
                views.rightPanel.setAlpha(1f);
                views.rightPanel.setVisibility(View.VISIBLE);
                views.rightPanel.setOnClickListener(new MainMenuClickListener(this, 9));
                views.playButton.setOnClickListener(new MainMenuClickListener(this, 11));
                views.pauseButton.setOnClickListener(new MainMenuClickListener(this, 12));
                // 12000 ms is 12 seconds. The action is posted on rightPanel, so removeCallbacks
                // on that same view in fadeOutHint and onDestroy cancels it.
                views.rightPanel.postDelayed(hideControlsAction, 12000);
            }
            return;
        }
        // Reached only through a break; id still holds the ID whose lookup returned null, and its
        // resource name goes into the exception text.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Declared below onCreate, but field initializers run during construction, so it is already
     * set when onCreate posts it.
     */
    public final DelayedMainAction hideControlsAction = new DelayedMainAction(this, 0);

    /**
     * Removes the pending delayed run first, so a manual fade and the timed one never both run. A
     * panel that is not visible is left alone; otherwise alpha goes to 0 over 400 ms and a
     * DelayedMainAction with code 1 runs when the animation ends.
     */
    public final void fadeOutHint() {
        views.rightPanel.removeCallbacks(hideControlsAction);
        if (views.rightPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        views.rightPanel.animate()
                .alpha(0f)
                .setDuration(400)
                .withEndAction(new DelayedMainAction(this, 1))
                .start();
    }

    /**
     * views can still be null if onCreate threw on a missing view, hence the check before removing
     * the delayed hide.
     */
    @Override
    public final void onDestroy() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        colorAnimator = null;
        if (views != null) {
            views.rightPanel.removeCallbacks(hideControlsAction);
        }
        super.onDestroy();
    }

    /**
     * Each start installs the download listener, pushes the current CacheManager.state into the
     * views at once, and builds a new controller asynchronously. With directExecutor the
     * ControllerListener runs on whichever thread completes the future, or at once if it is
     * already done.
     */
    @Override
    public final void onStart() {
        super.onStart();
        CacheManager.listener = new PlayerStateCallback(this);
        updateDownloadState(CacheManager.state);
        MediaController.Builder builder = new MediaController.Builder(this, new SessionToken(this, new ComponentName(this, ServicoAudio.class)));
        ListenableFuture<MediaController> future = builder.buildAsync();
        future.addListener(new ControllerListener(this, future, 10), MoreExecutors.directExecutor());
    }

    /**
     * Mirrors onStart: the static listener is cleared so CacheManager keeps no reference to a
     * stopped activity, and the controller is released so the next onStart builds a fresh one.
     */
    @Override
    public final void onStop() {
        CacheManager.listener = null;
        if (controller != null) {
            controller.release();
        }
        controller = null;
        super.onStop();
    }

    /**
     * Recomputes the list from the search text: a null Editable or text becomes "", so an empty
     * field passes "" to HymnUtils.search. With favoritesOnly the results are narrowed to stored
     * favorite numbers; the adapter is then fully refreshed and the empty message and counter
     * updated.
     */
    public final void applySearch() {
        Editable searchText = views.searchInput.getText();
        String query;
        if (searchText == null || (query = searchText.toString()) == null) {
            query = "";
        }
        List<Hymn> results = HymnUtils.search(query);
        Set emptyNumbers = SetsKt.emptySet();
        int visibility = View.VISIBLE;
        // Stored favorites, read once for the filter and for the empty message.
        Set<Integer> favoriteNumbers = favoritesOnly ? HymnUtils.favorites(this) : emptyNumbers;
        if (favoritesOnly) {
            ArrayList<Hymn> filtered = new ArrayList<>();
            for (Hymn hymn : results) {
                if (favoriteNumbers.contains(hymn.number)) {
                    filtered.add(hymn);
                }
            }
            results = filtered;
        }
        adapter.items = results;
        adapter.notifyDataSetChanged();
        View emptyView = views.titleText;
        // The empty message only shows when no favorite is stored at all.
        if (favoritesOnly && results.isEmpty()) {
            if (favoriteNumbers.size() == 0) {
                views.titleText.setText(2131820936);
            } else {
                // Favorites exist but none match the current search, so the empty message stays
                // hidden and only the counter reports zero.
                visibility = View.GONE;
            }
        } else {
            visibility = View.GONE;
        }
        emptyView.setVisibility(visibility);
        int size = adapter.items.size();
        int totalHymns = HymnUtils.hymns.size();
        // Three counter forms: favorites mode shows only the visible count; otherwise, if every
        // hymn is shown, only the total; else both. Example: a search leaving 20 of 500 hymns uses
        // the third form with 20 and 500.
        views.counterText.setText(
                favoritesOnly
                        ? getString(2131820664, Integer.valueOf(size))
                        : (size == totalHymns)
                                ? getString(2131820667, Integer.valueOf(totalHymns))
                                : getString(2131820665, Integer.valueOf(size), Integer.valueOf(totalHymns))
        );
    }

    /**
     * The version label is always refreshed first. A recheck starts only when asked for, no check
     * is running, and more than 300000 ms (5 minutes) have passed since HymnUtils.lastCheckMillis;
     * startUpdateCheck then redraws the label itself, so this call returns early.
     */
    public final void updateStatusText(boolean allowRecheck) {
        int colorRes;
        String statusMessage;
        views.referenceText.setText(getString(2131820969, BuildConfig.VERSION_NAME));
        if (allowRecheck && HymnUtils.updateStatus != UpdateStatus.PROCURANDO && System.currentTimeMillis() - HymnUtils.lastCheckMillis > 300000) {
            startUpdateCheck();
            return;
        }
        // Messages are picked by UpdateStatus ordinal, so reordering that enum changes which
        // message and color each status shows. Ordinals 2, 3 and 4 have their own texts; all
        // others share the last fallback text.
        int ordinal = HymnUtils.updateStatus.ordinal();
        if (ordinal == 2) {
            statusMessage = getString(2131820970);
            colorRes = 2131100436;
        } else if (ordinal != 3) {
            if (ordinal != 4) {
                colorRes = 2131099677;
                statusMessage = getString(2131820973);
            } else {
                colorRes = 2131099677;
                statusMessage = getString(2131820974);
            }
        } else {
            UpdateInfo info = HymnUtils.updateInfo;
            Object[] args = new Object[1];
            // A missing updateInfo yields an empty version string in the message instead of a null
            // argument.
            args[0] = info != null ? info.version : "";
            statusMessage = getString(2131820971, args);
            colorRes = 2131100414;
        }

        views.updateStatusLabel.setText(statusMessage);
        views.updateStatusLabel.setTextColor(getColor(colorRes));
    }

    /**
     * The now-playing strip is shown only when a controller exists and the current metadata has a
     * non-empty title; otherwise the equalizer is stopped and the strip hidden.
     */
    public final void updateNowPlaying() {
        String title = null;
        MediaMetadata metadata = controller != null ? controller.getMediaMetadata() : null;
        CharSequence mediaTitle;
        if (metadata != null) {
            mediaTitle = metadata.title;
        } else {
            mediaTitle = null;
        }
        if (mediaTitle != null) {
            title = mediaTitle.toString();
        }
        boolean visible = controller != null && title != null && title.length() != 0;
        if (visible) {
            views.volumeLayout.setVisibility(View.VISIBLE);
            views.volumeText.setText(title);
            boolean isBuffering = controller.getPlaybackState() == Player.STATE_BUFFERING;
            boolean isPlaying = controller.isPlaying();
            // Buffering is tested before playing, so a buffering item gets the buffering color and
            // label even if isPlaying were true.
            views.volumeText.setTextColor(getColor(
                    isBuffering ? 2131100441 : isPlaying ? 2131100414 : 2131100436
            ));
            views.equalizerLabel.setText(
                    isBuffering ? 2131820658 : isPlaying ? 2131820961 : 2131820919
            );

            views.equalizerView.setActive(isPlaying);
            MediaItem currentMediaItem = controller.getCurrentMediaItem();

            if (currentMediaItem != null) {
                String mediaId = currentMediaItem.mediaId;

                if (mediaId != null) {
                    // The media ID holds the hymn number set by playHymn; an ID that does not
                    // parse as an integer leaves the equalizer colors unchanged.
                    Integer hymnNumber = StringsKt.toIntOrNull(mediaId);

                    if (hymnNumber != null) {
                        views.equalizerView.setCores(ColorPalette.INSTANCE.getColors(hymnNumber), true);
                    }
                }
            }
            views.playPauseButton.setImageResource((isPlaying ? 2131230971 : 2131230979));
            // Refreshes every row so the list can redraw its playback state.
            adapter.notifyDataSetChanged();
        } else {
            views.equalizerView.setActive(false);
            views.volumeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads "baixar_habilitado" from "ajustes" (false when absent) to label and tint the toggle
     * and to show or hide the download-action button, whose text follows
     * CacheManager.isDownloading.
     */
    public final void updateDownloadButtons() {
        boolean enabled = getSharedPreferences("ajustes", MODE_PRIVATE).getBoolean("baixar_habilitado", false);
        views.downloadToggleButton.setText(getString(enabled ? 2131820629 : 2131820628));
        styleToggleButton(views.downloadToggleButton, enabled);
        views.fontMediumButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        views.fontMediumButton.setText(getString(
                CacheManager.isDownloading() ? 2131820642 : 2131820641
        ));
        // listFiles returns null when the directory is missing or cannot be read; that counts as
        // 0, which hides the stored-files button.
        File[] files = HymnUtils.hymnsDir(this).listFiles(new MediaFileFilter());
        int count = files != null ? files.length : 0;
        views.sortButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        views.sortButton.setText(getString(2131820613, count));
    }

    /**
     * Shared by the download toggle and the favorites filter so both show the same on and off
     * colors for background tint and text.
     */
    public final void styleToggleButton(Button button, boolean active) {
        button.setBackgroundTintList(ColorStateList.valueOf(getColor(active ? 2131100414 : 2131100439)));
        button.setTextColor(getColor(active ? 2131099739 : 2131100436));
    }

    public final void updateFavoritesButton() {
        views.filtroFavoritos.setText(favoritesOnly ? 2131820964 : 2131820941);
        styleToggleButton(views.filtroFavoritos, favoritesOnly);
        // "tamanho_letra" defaults to 1 and is clamped to 0..3, so a stored 7 is treated as 3.
        // Values 0, 2 and 3 each pick their own label; 1 falls through to the last branch.
        int sizeMode = RangesKt.coerceIn(getSharedPreferences("ajustes", MODE_PRIVATE).getInt("tamanho_letra", 1), 0, 3);
        int sizeLabelRes = sizeMode != 0 ? sizeMode != 2 ? sizeMode != 3 ? 2131820947 : 2131820946 : 2131820944 : 2131820948;
        views.fontSizeButton.setText(getString(2131820943, getString(sizeLabelRes)));
    }

    /**
     * Returns silently while no controller is connected. The whole visible list becomes the queue
     * and playback starts at index, a position in adapter.items, not a hymn number; index must be
     * within that list or get(index) throws.
     */
    public final void playHymn(int index, long positionMs) {
        MediaController player = controller;
        if (player == null) {
            return;
        }
        List<Hymn> hymns = adapter.items;
        // collectionSizeOrDefault gives the list's size as the initial capacity, avoiding regrowth
        // while the items are added.
        ArrayList<MediaItem> mediaItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hymns, 10));
        for (Hymn hymn : hymns) {
            File file = HymnUtils.hymnFile(this, hymn);
            // Downloaded hymns play from their local file URI; others use the path from
            // HymnUtils.audioPath.
            String uri = HymnUtils.isDownloaded(this, hymn) ? Uri.fromFile(file).toString() : HymnUtils.audioPath(hymn);

            // The media ID carries the hymn number as text, which updateNowPlaying parses back to
            // pick equalizer colors.
            mediaItems.add(new MediaItem.Builder().setUri(uri).setMediaId(String.valueOf(hymn.number)).setMediaMetadata(
                    new MediaMetadata.Builder()
                            .setTitle(hymn.formattedNumber() + " · " + hymn.title)
                    .setArtist(getString(2131820771))
                    .setAlbumTitle(getString(2131820588))
                    .build())
                    .build());
        }
        player.setMediaItems(mediaItems, index, positionMs);
        // Speed comes from "velocidade" in "ajustes", 1f when unset, and is applied before prepare
        // and play.
        player.setPlaybackParameters(new PlaybackParameters(getSharedPreferences("ajustes", MODE_PRIVATE).getFloat("velocidade", 1f)));
        player.prepare();
        player.play();
        int hymnNumber = hymns.get(index).number;
        // The number, not the index, is stored as "ultimo_hino", so it stays meaningful when
        // filtering changes the list.
        getSharedPreferences("ajustes", MODE_PRIVATE).edit().putInt("ultimo_hino", hymnNumber).apply();
    }

    /**
     * Renders a DownloadState by phase ordinal: 0 hides the panel; 1 shows done of total with the
     * action button and hides favoriteButton; 2 shows done of total plus an optional detail line;
     * 3 shows the final summary. An ordinal above 3 throws NoWhenBranchMatchedException.
     */
    public final void updateDownloadState(DownloadState state) {
        int ordinal = state.phase.ordinal();
        if (ordinal == 0) {
            views.bottomPanel.setVisibility(View.GONE);
        } else {
            int doneCount = state.done;
            int totalCount = state.total;
            int detailRes = state.detailRes;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    String downloadingTitle = getString(2131820619, doneCount);
                    int remainingCount = state.failed;
                    // The failed-count line is added only when detailRes is non-zero. The retry
                    // button is shown only when some downloads failed.
                    String bookTextValue = detailRes != 0 ? downloadingTitle + "\n" + getString(detailRes, remainingCount) : downloadingTitle;
                    views.bookText.setText(bookTextValue);
                    views.nextButton.setVisibility(remainingCount > 0 ? View.VISIBLE : View.GONE);
                    views.nextButton.setText(2131820640);
                    views.favoriteButton.setVisibility(View.VISIBLE);
                    views.bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    String prepareTitle = getString(2131820630, doneCount, totalCount);
                    String bookTextValue = detailRes != 0 ? prepareTitle + "\n" + getString(detailRes) : prepareTitle;
                    views.bookText.setText(bookTextValue);
                    views.nextButton.setText(2131820624);
                    views.nextButton.setVisibility(View.VISIBLE);
                    views.favoriteButton.setVisibility(View.VISIBLE);
                    views.bottomPanel.setVisibility(View.VISIBLE);
                }
            } else {
                String downloadingTitle = getString(2131820635, doneCount, totalCount);
                views.bookText.setText(downloadingTitle);
                views.nextButton.setText(2131820634);
                views.nextButton.setVisibility(View.VISIBLE);
                views.favoriteButton.setVisibility(View.GONE);
                views.bottomPanel.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every phase, including the hidden one, so the toggle and file count stay in
        // step with each download event.
        updateDownloadButtons();
        adapter.notifyDataSetChanged();
    }

    /**
     * The static status acts as a guard: it is set to PROCURANDO before the coroutine starts, so
     * repeated calls return at once, and the label redraw passes false so it cannot start a second
     * check.
     */
    public final void startUpdateCheck() {
        if (HymnUtils.updateStatus == UpdateStatus.PROCURANDO) {
            return;
        }
        HymnUtils.updateStatus = UpdateStatus.PROCURANDO;
        updateStatusText(false);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheckTask(this, null));
    }

    public final void startApkDownload() {
        // Created before the dialog so the cancel button's listener holds the reference; the job
        // is stored into it after show().
        final Ref.ObjectRef<kotlinx.coroutines.Job> jobRef = new Ref.ObjectRef<>();
        if (updateInfo == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView messageText = new TextView(this);
        messageText.setText(2131820590);
        messageText.setTextColor(getColor(2131100436));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // 24 dp converted to pixels; on a density of 2.0 this is 48 px on three sides and 24 px at
        // the bottom.
        int padding = (int) (24.0f * density);
        container.setPadding(padding, padding, padding, padding / 2);
        container.addView(messageText);
        container.addView(progressBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(container);
        // Not cancelable, so back press and outside taps do not close it; only the negative button
        // does.
        builder.setCancelable(false);
        AlertDialog dialog = builder
                .setNegativeButton(2131820591, new PlayerDialogListener(0, jobRef))
                .show();
        // The task receives the dialog and progress bar so it can report progress into them and
        // close the dialog itself.
        jobRef.element = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateDownloadTask(this, updateInfo, dialog, progressBar, null));
    }

    public final void checkInstallAndUpdate() {
        // canRequestPackageInstalls exists from API 26; older versions are treated as allowed and
        // go straight to the download.
        boolean canInstall = Build.VERSION.SDK_INT >= 26 ? getPackageManager().canRequestPackageInstalls() : true;
        if (canInstall) {
            startApkDownload();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(2131820598);
            builder.setMessage(2131820597);
            builder.setNegativeButton(2131820595, null)
                    .setPositiveButton(2131820596, new DialogActionListener(this, 4))
                    .show();
        }
    }

    /**
     * Acts as a toggle: a running download is cancelled. Otherwise it stops with a toast on an
     * empty catalog or when nothing is missing, then checks space before network, and asks for
     * confirmation only when both pass.
     */
    public final void startDownload() {
        if (CacheManager.isDownloading()) {
            CacheManager.cancel();
            updateDownloadButtons();
            return;
        }
        if (HymnUtils.hymns.isEmpty()) {
            Toast.makeText(this, 2131820678, Toast.LENGTH_SHORT).show();
            return;
        }
        int missingCount = CacheManager.countMissing(this);
        if (missingCount == 0) {
            Toast.makeText(this, 2131820627, Toast.LENGTH_LONG).show();
            return;
        }
        long missingFiles = CacheManager.countMissing(this);
        // missingFiles is a long, so the product is computed in long arithmetic and cannot
        // overflow int for large totals.
        long totalBytes = CacheManager.bytesPerFile(this) * missingFiles;
        long freeBytes = CacheManager.freeBytes(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // At least 1073741824 bytes (1 GiB) must remain free after the download. Example: 300
        // missing files at 5000000 bytes need 1.5e9 bytes; with 2e9 free only 5e8 remain, so the
        // space warning is shown.
        if (freeBytes - totalBytes < 1073741824L) {
            builder.setTitle(2131820637);
            builder.setMessage(getString(2131820636, missingCount, formatSize(totalBytes), formatSize(freeBytes)));
            builder.setPositiveButton(android.R.string.ok, null).show();
        } else if (!CacheManager.isNetworkReady(this)) {
            builder.setTitle(2131820639);
            builder.setMessage(2131820638);
            builder.setPositiveButton(android.R.string.ok, null).show();
        } else {
            builder.setTitle(2131820623);
            builder.setMessage(getString(2131820622, missingCount, formatSize(totalBytes), formatSize(freeBytes)));
            builder.setNegativeButton(2131820618, null).setPositiveButton(2131820621, new DialogActionListener(this, 2)).show();
        }
    }

    /** Offers the version in updateInfo, as the start-up check does. */
    public final void showUpdateDialog() {
        app.catalog.NoticeDialogTaskKt.showUpdateDialog(this, updateInfo);
    }

    /** The URL as shown to the user: its host, or the whole text when it has none. */
    public final String formatUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    /**
     * Uses the platform's short, locale-aware size form for the dialog texts.
     */
    public final String formatSize(long bytes) {
        return Formatter.formatShortFileSize(this, bytes);
    }

    /**
     * Any previous animation is cancelled first, so at most one pulse updates the views. With
     * animated false the logo and stroke are set to their resting frame (phase 0) and no animator
     * is kept.
     */
    public static final void startPulse(MainActivity activity, boolean animated) {
        ValueAnimator previousAnimator = activity.colorAnimator;
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }
        activity.colorAnimator = null;
        ImageView image = activity.views.logoImage;
        Drawable controlsDrawable = activity.views.controlsLayout.getBackground();
        // mutate() gives this background its own drawable state, so stroke changes do not leak
        // into other views sharing the same drawable.
        Drawable controlsShape = controlsDrawable != null ? controlsDrawable.mutate() : null;
        // When the background is not a GradientDrawable this stays null and applyPulseFrame only
        // scales the logo.
        GradientDrawable needle = controlsShape instanceof GradientDrawable ? (GradientDrawable) controlsShape : null;
        float density = activity.getResources().getDisplayMetrics().density;
        int restColor = activity.getColor(2131100414);
        if (!animated) {
            applyPulseFrame(image, needle, density, restColor, 0f);
        } else {
            // The phase runs from 0 to 1.2 over 1200 ms and repeats forever. It stops only when it
            // is cancelled.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.2f);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new PulseAnimationListener(activity, image, needle, density, restColor));
            animator.start();
            activity.colorAnimator = animator;
        }
    }

    /**
     * Draws one frame for a given phase. Scale is 1 + 0.28 × phase: 1 at phase 0, 1.336 at 1.2.
     * Stroke width is (2 + 1.5 × phase) × density truncated to int: on density 3 that is 6 px at
     * phase 0 and 11 px at 1.2.
     */
    public static final void applyPulseFrame(ImageView image, GradientDrawable needle, float density, int restColor, float phase) {
        float scale = 1f + 0.28f * phase;
        image.setScaleX(scale);
        image.setScaleY(scale);
        if (needle != null) {
            int strokeWidth = (int) ((2f + 1.5f * phase) * density);
            // Phase 0 gives restColor; phase 1 gives the fixed ARGB constant; values between blend
            // the two.
            int strokeColor = ColorUtils.blendARGB(restColor, -11654, phase);
            needle.setStroke(strokeWidth, strokeColor);
        }
    }
}
