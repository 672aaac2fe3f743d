/*
 * Holds final references to the main screen's views, so callers reach each one through a named
 * field instead of looking it up. Every value comes in through the single constructor and is never
 * reassigned. The class does no lookup, inflation or checking of its own, so a null argument stays
 * null in its field.
 */
package app.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.solnotec.hinario.EqualizadorView;

public final class MainScreenViews {
    /**
     * Fields are declared in a different order from the constructor parameters; when adding a
     * view, match field, parameter and assignment by name, not by position.
     */
    public final ImageView logoImage;
    public final ImageView searchIcon;
    public final TextView titleText;
    public final Button backButton;
    public final ImageButton closeButton;
    public final LinearLayout toolbarLayout;
    public final TextView subtitleText;
    public final TextView versionText;
    public final TextView hintText;
    public final ImageButton menuButton;
    public final Button sortButton;
    public final ImageButton favoriteButton;
    public final EditText searchInput;
    public final ProgressBar loadingBar;
    public final LinearLayout contentLayout;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final LinearLayout bottomPanel;
    public final TextView counterText;
    public final ImageButton shareButton;
    public final Button prevButton;
    public final Button playButton;
    public final Button nextButton;
    public final Button filtroFavoritos;
    public final RecyclerView songList;
    public final ImageButton pauseButton;
    public final LinearLayout controlsLayout;
    public final Button downloadToggleButton;
    public final Button fontMediumButton;
    public final Button fontLargeButton;
    public final Button themeButton;
    public final Button fontSizeButton;
    public final LinearLayout resetLayout;
    public final EqualizadorView equalizerView;
    public final TextView equalizerLabel;
    public final LinearLayout volumeLayout;
    public final TextView updateStatusLabel;
    public final ImageButton playPauseButton;
    public final DrawerLayout drawerLayout;
    public final TextView bookText;
    public final TextView verseText;
    public final TextView referenceText;
    public final TextView volumeText;

    /**
     * Parameter order differs from field order and contains runs of the same type: prevButton and
     * nextButton, fontMediumButton through fontSizeButton, and verseText, bookText,
     * updateStatusLabel and referenceText. Swapped arguments in such a run still compile and bind
     * the wrong view. The first argument, root, is not stored.
     */
    public MainScreenViews(DrawerLayout root, ImageButton menuButton, ImageView logoImage, TextView titleText,
            Button backButton, ImageButton closeButton, LinearLayout toolbarLayout, TextView subtitleText,
            TextView versionText, TextView hintText, ImageButton searchIcon, Button prevButton, Button nextButton,
            EditText searchInput, ProgressBar loadingBar, LinearLayout contentLayout, LinearLayout leftPanel,
            LinearLayout rightPanel, LinearLayout bottomPanel, TextView counterText, ImageButton shareButton,
            ImageButton favoriteButton, Button playButton, ImageButton pauseButton, Button filtroFavoritos, RecyclerView songList,
            Button sortButton, LinearLayout controlsLayout, Button downloadToggleButton, Button fontMediumButton,
            Button fontLargeButton, Button themeButton, Button fontSizeButton, LinearLayout resetLayout,
            EqualizadorView equalizerView, TextView equalizerLabel, LinearLayout volumeLayout, TextView volumeText,
            ImageButton playPauseButton, DrawerLayout drawerLayout, TextView verseText, TextView bookText,
            TextView updateStatusLabel, TextView referenceText) {
        // Assignments follow field order rather than parameter order, so each one pairs a field
        // with the parameter of the same name.
        this.logoImage = logoImage;
        // The parameter is an ImageButton but the field is an ImageView; the assignment widens, so
        // code reading searchIcon sees only ImageView methods unless it casts.
        this.searchIcon = searchIcon;
        this.titleText = titleText;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.toolbarLayout = toolbarLayout;
        this.subtitleText = subtitleText;
        this.versionText = versionText;
        this.hintText = hintText;
        this.menuButton = menuButton;
        this.sortButton = sortButton;
        this.favoriteButton = favoriteButton;
        this.searchInput = searchInput;
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.counterText = counterText;
        this.shareButton = shareButton;
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.filtroFavoritos = filtroFavoritos;
        this.songList = songList;
        this.pauseButton = pauseButton;
        this.controlsLayout = controlsLayout;
        this.downloadToggleButton = downloadToggleButton;
        this.fontMediumButton = fontMediumButton;
        this.fontLargeButton = fontLargeButton;
        this.themeButton = themeButton;
        this.fontSizeButton = fontSizeButton;
        this.resetLayout = resetLayout;
        this.equalizerView = equalizerView;
        this.equalizerLabel = equalizerLabel;
        this.volumeLayout = volumeLayout;
        this.updateStatusLabel = updateStatusLabel;
        this.playPauseButton = playPauseButton;
        // Only this second DrawerLayout argument is kept; the root argument, of the same type, is
        // dropped.
        this.drawerLayout = drawerLayout;
        this.bookText = bookText;
        this.verseText = verseText;
        this.referenceText = referenceText;
        this.volumeText = volumeText;
    }
}
