package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.solnotec.hinario.EqualizadorView;

/**
 * Holds the player screen's views. The root FrameLayout is not kept, while contentFrame is stored
 * separately.
 */
public final class PlayerViews {
    public final LinearLayout headerLayout;
    public final ImageView coverImage;
    public final TextView trackTitle;
    public final ImageButton closeButton;
    public final FrameLayout overlayFrame;
    public final LinearLayout infoLayout;
    public final ImageView thumbImage;
    public final TextView artistText;
    public final LinearLayout controlsLayout;
    public final LinearLayout lyricsLayout;
    public final EqualizadorView equalizerView;
    public final View topView;
    public final ImageButton previousButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final ImageButton rewindButton;
    public final ImageView lyricsImage;
    public final TextView lyricsHeaderText;
    public final TextView lyricsText;
    public final View middleView;
    public final View bottomView;
    public final View barView;
    public final EqualizadorView visualizerView;
    public final TextView elapsedText;
    public final ProgressBar loadingBar;
    public final TextView durationText;
    public final ImageButton forwardButton;
    public final TextView lyricLineText;
    public final TextView lyricNextText;
    public final LinearLayout footerLayout;
    public final LinearLayout optionsLayout;
    public final LinearLayout progressLayout;
    public final SeekBar seekBar;
    public final ImageButton volumeButton;
    public final LinearLayout playlistLayout;
    public final ImageView playlistImage;
    public final TextView playlistTitleText;
    public final ScrollView lyricsScroll;
    public final TextView playlistSubtitleText;
    public final TextView statusText;
    public final LinearLayout sideLayout;
    public final ImageView artImage;
    public final TextView creditsText;
    public final TextView queueText;
    public final ImageButton menuButton;
    public final LinearLayout queueLayout;
    public final LinearLayout mainLayout;
    public final ImageButton shuffleButton;
    public final FrameLayout contentFrame;

    /**
     * Argument order must match the parameter list exactly. Runs of the same type (topView through
     * barView as View, the two EqualizadorView arguments, several ImageButton and TextView
     * neighbours) mean a swap compiles and silently binds the wrong view. The first argument is
     * only the root and is not stored.
     */
    public PlayerViews(FrameLayout root, LinearLayout headerLayout, ImageView coverImage, TextView trackTitle,
            ImageButton closeButton, FrameLayout overlayFrame, LinearLayout infoLayout, ImageView thumbImage,
            TextView artistText, LinearLayout controlsLayout, LinearLayout lyricsLayout, EqualizadorView equalizerView,
            View topView, ImageButton previousButton, ImageButton playButton, ImageButton nextButton,
            ImageButton rewindButton, ImageView lyricsImage, TextView lyricsHeaderText, TextView lyricsText,
            View middleView, View bottomView, View barView, EqualizadorView visualizerView, TextView elapsedText,
            ProgressBar loadingBar, TextView durationText, ImageButton forwardButton, TextView lyricLineText,
            TextView lyricNextText, LinearLayout footerLayout, LinearLayout optionsLayout, LinearLayout progressLayout,
            SeekBar seekBar, ImageButton volumeButton, LinearLayout playlistLayout, ImageView playlistImage,
            TextView playlistTitleText, ScrollView lyricsScroll, TextView playlistSubtitleText, TextView statusText,
            LinearLayout sideLayout, ImageView artImage, TextView creditsText, TextView queueText,
            ImageButton menuButton, LinearLayout queueLayout, LinearLayout mainLayout, ImageButton shuffleButton,
            FrameLayout contentFrame) {
        this.headerLayout = headerLayout;
        this.coverImage = coverImage;
        this.trackTitle = trackTitle;
        this.closeButton = closeButton;
        this.overlayFrame = overlayFrame;
        this.infoLayout = infoLayout;
        this.thumbImage = thumbImage;
        this.artistText = artistText;
        this.controlsLayout = controlsLayout;
        this.lyricsLayout = lyricsLayout;
        this.equalizerView = equalizerView;
        this.topView = topView;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.rewindButton = rewindButton;
        this.lyricsImage = lyricsImage;
        this.lyricsHeaderText = lyricsHeaderText;
        this.lyricsText = lyricsText;
        this.middleView = middleView;
        this.bottomView = bottomView;
        this.barView = barView;
        this.visualizerView = visualizerView;
        this.elapsedText = elapsedText;
        this.loadingBar = loadingBar;
        this.durationText = durationText;
        this.forwardButton = forwardButton;
        this.lyricLineText = lyricLineText;
        this.lyricNextText = lyricNextText;
        this.footerLayout = footerLayout;
        this.optionsLayout = optionsLayout;
        this.progressLayout = progressLayout;
        this.seekBar = seekBar;
        this.volumeButton = volumeButton;
        this.playlistLayout = playlistLayout;
        this.playlistImage = playlistImage;
        this.playlistTitleText = playlistTitleText;
        this.lyricsScroll = lyricsScroll;
        this.playlistSubtitleText = playlistSubtitleText;
        this.statusText = statusText;
        this.sideLayout = sideLayout;
        this.artImage = artImage;
        this.creditsText = creditsText;
        this.queueText = queueText;
        this.menuButton = menuButton;
        this.queueLayout = queueLayout;
        this.mainLayout = mainLayout;
        this.shuffleButton = shuffleButton;
        this.contentFrame = contentFrame;
    }
}
