/*
 * Runs the full-screen player screen for a media session served by ServicoAudio. onCreate inflates
 * the layout, checks every required view, wraps them in a PlayerViews binding, builds three glow
 * gradients and attaches the click, touch, seek-bar and back handlers. onStart asks for a
 * MediaController asynchronously and posts progressUpdater on the main handler; onStop removes it,
 * saves the current hymn number and position under "ajustes" and releases the controller.
 * updateMetadata turns the controller's current item into a Hymn and redraws the title, play state
 * and song controls. When the hymn number changes it calls applyPalette, which sets accentColor,
 * animates the glows and then retints the controls.
 */
package br.com.solnotec.hinario;

import app.callbacks.ControllerListener;

import app.autoscroll.DeferredTask;

import app.listeners.NoticeResult;

import callbacks.BackPressCallback;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import app.catalog.ColorAnimationListener;
import app.catalog.ColorPalette;
import app.catalog.Hymn;
import app.catalog.HymnUtils;
import app.catalog.LyricsLoader;
import app.catalog.PlayerClickListener;
import app.catalog.PlayerSeekBarListener;
import app.catalog.SleepTimer;

import app.ui.PlayerViews;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerActivity extends AppCompatActivity {

   /** Read by the screen's listeners when they run; holds no state. */

   public PlayerViews binding;

   /**
    * Set to null by onStop after release. Every method in this class that reads it checks for null
    * first, so a call that arrives while there is no controller leaves the playback-driven parts
    * of the screen as they were.
    */
   public MediaController controller;
   /**
    * progressUpdater is both posted and removed through this one handler. removeCallbacks only
    * drops runnables posted to the same Handler instance, so onStart and onStop must keep using
    * this field.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());

   public final long delayMillis = 4000L;

   /**
    * Reset by applyPalette from a fixed color resource, not from the palette. applyControlTint,
    * updateFavoriteUi and the seek-bar tints read it, so they only show a new accent when they run
    * after applyPalette has set it.
    */
   public int accentColor;
   public boolean lyricsShown;
   public boolean seeking;
   /**
    * Holds the most recent glow animation so that the next applyPalette call and onDestroy can
    * cancel it before it keeps writing colors.
    */
   public ValueAnimator tintAnimator;
   /**
    * -1 means no hymn number has been seen yet. updateMetadata compares the parsed media id to
    * this value to decide whether to recolor the screen, and uses the -1 case to skip the
    * animation on the first recolor.
    */
   public int currentSongId = -1;
   /**
    * Slot i belongs to brilho1, brilho2 and brilho3 in that order, as filled by the loop in
    * onCreate. Until that loop runs the slots are null, and setRippleColor then only records the
    * color.
    */
   public final GradientDrawable[] rippleDrawables = new GradientDrawable[3];
   /**
    * Opaque colors last passed to setRippleColor for each slot, all 0 at start. applyPalette
    * copies them as the starting point of its animation, so a new animation begins from whatever
    * the glows last showed, even mid-animation.
    */
   public final int[] lastColors = new int[3];

   /**
    * Written only by setFocusMode; showLyricsPanel reads it to leave focus mode first.
    */
   public boolean focusMode;

   public long lastUpdate;

   /**
    * Built with code 12 and this activity; onStart posts it on handler and onStop removes it, so
    * it is only queued while the activity is started.
    */
   public final DeferredTask progressUpdater = new DeferredTask(12, this);

   /**
    * Picks one of two string resources for the content description of binding.aleatorio, then lets
    * applyControlTint color its icon and label with accentColor when shuffle is on and with the
    * neutral colors when off.
    */
   public final void updateShuffleUi(boolean shuffle) {
      int statusId = shuffle ? 2131820577 : 2131820576;

      String shuffleStatus = getString(statusId);
      LinearLayout shuffleLayout = binding.aleatorio;
      shuffleLayout.setContentDescription(shuffleStatus);

      ImageView shuffleIcon = binding.aleatorioIcone;

      TextView shuffleLabel = binding.aleatorioRotulo;

      this.applyControlTint(shuffleIcon, shuffleLabel, shuffle);
   }

   /**
    * Redraws binding.baixar and binding.statusTexto for the given hymn. The row's visibility comes
    * from a saved setting, and its icon, label, description, tint and the status text all come
    * from one isDownloaded check, so they always agree with each other.
    */
   public final void updateSongActions(Hymn song) {

      // "baixar_habilitado" defaults to false, so on a fresh install with no saved value the row
      // is GONE. GONE rather than INVISIBLE lets the layout reclaim its space.
      SharedPreferences prefs = this.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
      boolean downloadEnabled = prefs.getBoolean("baixar_habilitado", false);

      int visibility = downloadEnabled ? View.VISIBLE : View.GONE;
      binding.baixar.setVisibility(visibility);

      // Asked on every call instead of cached, so a finished download shows up on the next
      // updateMetadata or applyPalette pass.
      boolean isDownloaded = HymnUtils.isDownloaded(this, song);

      int iconRes = isDownloaded ? 2131230948 : 2131230949;
      binding.baixarIcone.setImageResource(iconRes);

      int textRes = isDownloaded ? 2131820905 : 2131820906;
      binding.baixarRotulo.setText(textRes);

      int descRes = isDownloaded ? 2131820708 : 2131820626;
      String descText = this.getString(descRes);
      LinearLayout downloadLayout = binding.baixar;
      downloadLayout.setContentDescription(descText);

      ImageView downloadIcon = binding.baixarIcone;
      TextView downloadLabel = binding.baixarRotulo;
      this.applyControlTint(downloadIcon, downloadLabel, isDownloaded);

      // Written even while the row is hidden. updateMetadata replaces this text with a buffering
      // message instead of calling here while the player is buffering.
      int statusTextRes = isDownloaded ? 2131820975 : 2131820976;
      binding.statusTexto.setText(statusTextRes);
   }

   /**
    * Marks the favorite button from HymnUtils.favorites, which is read again on each call. A hymn
    * whose number is in the set gets one icon, the accent tint and one description; any other gets
    * the other icon, a fixed color and the other description.
    */
   public final void updateFavoriteUi(Hymn song) {

      int songNumber = song.number;

      Set<Integer> favorites = HymnUtils.favorites(this);
      // song.number is boxed to an Integer for the lookup, so the set must hold Integer values
      // equal to the hymn numbers.
      boolean isFavorite = favorites.contains(songNumber);

      int iconRes;
      if (isFavorite) {
         iconRes = 2131230959;
      } else {
         iconRes = 2131230958;
      }

      binding.botaoFavorito.setImageResource(iconRes);

      int tintColor;
      if (isFavorite) {
         tintColor = this.accentColor;
      } else {
         // Same color resource that applyControlTint uses for inactive icons, so an unmarked
         // favorite button matches the other idle controls.
         tintColor = this.getColor(2131100436);
      }

      ColorStateList tintList = ColorStateList.valueOf(tintColor);

      binding.botaoFavorito.setImageTintList(tintList);

      int favoriteDescRes;
      if (isFavorite) {
         favoriteDescRes = 2131820671;
      } else {
         favoriteDescRes = 2131820768;
      }

      String favoriteDescription = this.getString(favoriteDescRes);
      binding.botaoFavorito.setContentDescription(favoriteDescription);
   }

   /**
    * Maps the player's repeat mode onto binding.repetir. The icon only tells REPEAT_MODE_ONE apart
    * from the rest, while the label and description have three cases: ONE, ALL and any other
    * value, which covers REPEAT_MODE_OFF.
    */
   public final void updateRepeatUi(int repeatMode) {
      int iconRes;
      if (repeatMode == Player.REPEAT_MODE_ONE) {
         iconRes = 2131230975;
      } else {
         iconRes = 2131230974;
      }

      binding.repetirIcone.setImageResource(iconRes);

      int descRes;
      // The two ladders below use the same nesting, so a mode of ALL picks the ALL entry in both.
      // Any value that is neither ONE nor ALL falls to the innermost else.
      if (repeatMode != Player.REPEAT_MODE_ONE) {
         if (repeatMode != Player.REPEAT_MODE_ALL) {
            descRes = 2131820908;
         } else {
            descRes = 2131820909;
         }
      } else {
         descRes = 2131820910;
      }

      binding.repetirRotulo.setText(descRes);

      int descriptionRes;
      if (repeatMode != Player.REPEAT_MODE_ONE) {
         if (repeatMode != Player.REPEAT_MODE_ALL) {
            descriptionRes = 2131820924;
         } else {
            descriptionRes = 2131820925;
         }
      } else {
         descriptionRes = 2131820926;
      }

      String repeatDescription = this.getString(descriptionRes);
      LinearLayout repeatLayout = binding.repetir;
      repeatLayout.setContentDescription(repeatDescription);

      ImageView repeatIcon = binding.repetirIcone;

      TextView repeatLabel = binding.repetirRotulo;

      // ONE and ALL both count as active and get the accent color; only REPEAT_MODE_OFF is drawn
      // neutral.
      this.applyControlTint(repeatIcon, repeatLabel, repeatMode != Player.REPEAT_MODE_OFF);
   }

   /**
    * Redraws binding.temporizador from SleepTimer's static state. There are three label states:
    * finished, running with a whole-minute count, and off. The control is tinted active when the
    * timer has finished or has minutes set, and neutral only when minutes is 0 or less and it has
    * not finished. The finished check comes first, so a finished timer never shows a count.
    */
   public final void updateTimerUi() {
      String description;
      if (SleepTimer.finished) {
         binding.temporizadorRotulo.setText(2131820912);

         description = getString(2131820957);

         binding.temporizador.setContentDescription(description);
      } else {

         int minutes = SleepTimer.minutes;

         int remainingMinutes = 0;

         // remainingMinutes stays 0 unless minutes is positive, and a 0 here selects the off label
         // below.
         if (minutes > 0) {
            // elapsedRealtime counts from boot and does not jump when the wall clock changes, so
            // endTimeMs has to be on the same time base for this difference to make sense.
            long remainingMs = SleepTimer.endTimeMs - SystemClock.elapsedRealtime();

            long clampedMs = (remainingMs > 0) ? remainingMs : 0;
            long minutesLeft = (clampedMs + 59999) / 60000;

            // Whole minutes are rounded up here. For example, 600,000 ms left shows 10, 90,000 ms
            // shows 2 and 59,999 ms shows 1. A timer that has passed its end time but is not yet
            // finished still shows 1.
            int remainingMinutesInt = (int) minutesLeft;

            // At least one, so a running timer never shows zero minutes
            remainingMinutes = Math.max(remainingMinutesInt, 1);
         }

         // Only a running timer reaches this branch, because the rounding above never yields less
         // than 1 once minutes is positive. The same count fills both the visible label and the
         // spoken description.
         if (remainingMinutes > 0) {
            String timerText = getString(2131820913, remainingMinutes);

            binding.temporizadorRotulo.setText(timerText);

            description = getString(2131820958, remainingMinutes);

            binding.temporizador.setContentDescription(description);
         } else {
            binding.temporizadorRotulo.setText(2131820911);

            description = getString(2131820956);

            binding.temporizador.setContentDescription(description);
         }
      }

      ImageView temporizadorIcone = binding.temporizadorIcone;

      TextView temporizadorRotulo = binding.temporizadorRotulo;

      // Worked cases: minutes 15 and not finished gives 1, which is active; minutes 0 and finished
      // gives 1, which is active; minutes 0 and not finished gives 0, which is neutral and returns
      // early. Both paths make the same applyControlTint call and differ only in the flag.
      int finalCondition;
      if (SleepTimer.minutes <= 0) {

         boolean isFinished = SleepTimer.finished;

         if (!isFinished) {
            finalCondition = 0;
            this.applyControlTint(temporizadorIcone, temporizadorRotulo, finalCondition == 1);
            return;
         }
      }

      finalCondition = 1;

      this.applyControlTint(temporizadorIcone, temporizadorRotulo, finalCondition == 1);

   }

   /**
    * Records color as the slot's last color and, once the slot's drawable exists, repaints that
    * glow as a radial gradient from a translucent center to fully transparent. index must be 0 to
    * 2 or both array accesses throw.
    */
   public final void setRippleColor(int index, int color) {
      lastColors[index] = color;

      int r = Color.red(color);
      int g = Color.green(color);
      int b = Color.blue(color);

      // Alpha 115 of 255 is about 45 percent opacity. The red, green and blue parts keep the given
      // color, and any alpha in the input is dropped.
      int newCenterColor = Color.argb(115, r, g, b);

      GradientDrawable drawable = rippleDrawables[index];

      // The second stop is 0, transparent black, so the glow fades out toward the oval's edge.
      if (drawable != null) {
         int[] gradientColors = new int[]{
                 newCenterColor,
                 0
         };

         drawable.setColors(gradientColors);
      }
   }

   /**
    * Shared tint rule for the icon-plus-label controls. When active, both the icon and the label
    * take accentColor. When inactive they take two different color resources, so an idle label and
    * an idle icon need not match.
    */
   public final void applyControlTint(ImageView icon, TextView label, boolean active) {

      int iconColor;

      if (active) {
         iconColor = accentColor;
      } else {
         iconColor = getColor(2131100436);
      }

      ColorStateList colorState = ColorStateList.valueOf(iconColor);

      icon.setImageTintList(colorState);

      int textColor;

      if (active) {
         textColor = accentColor;
      } else {
         textColor = getColor(2131099677);
      }

      label.setTextColor(textColor);
   }

   /**
    * Moves playback by deltaMs, negative for back, from the controller's current position, and
    * clamps the target to the track. Does nothing when there is no controller.
    */
   public final void seekBy(long deltaMs) {
      MediaController player = controller;

      if (player == null) return;

      long current = player.getCurrentPosition() + deltaMs;
      long min = 0L;
      long max;

      long duration = player.getDuration();
      // A duration of 0 or less means it is not known yet, and the upper bound is then effectively
      // removed.
      if (duration > 0) {
         max = duration;
      } else {
         max = Long.MAX_VALUE;
      }
      // Example: at 5,000 ms a step of -10,000 gives -5,000, which becomes 0. At 170,000 ms in a
      // 180,000 ms track a step of +15,000 gives 185,000, which becomes 180,000.
      long clamped = RangesKt.coerceIn(current, min, max);
      player.seekTo(clamped);
   }

   /**
    * Builds the screen once per activity instance. Each required view is looked up in turn, and
    * the first one missing ends the method with the exception at the bottom. Only when all are
    * found does it build the binding, set the content view and finish the setup. The controller is
    * still null at this point, so the applyPalette call here skips the repeat, shuffle, favorite
    * and download updates.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      View rootView = getLayoutInflater().inflate(2131558435, null, false);

      // id always holds the id of the view being looked up, so when a lookup returns null the code
      // falls through all the nested blocks with id naming exactly that missing view.
      int id = 2131361866;
      LinearLayout aleatorio = (LinearLayout) rootView.findViewById(2131361866);

      if (aleatorio != null) {
         id = 2131361867;
         ImageView aleatorioIcone = (ImageView) rootView.findViewById(2131361867);
         if (aleatorioIcone != null) {
            id = 2131361868;
            TextView aleatorioRotulo = (TextView) rootView.findViewById(2131361868);
            if (aleatorioRotulo != null) {
               id = 2131361876;
               ImageButton botaoFechar = (ImageButton) rootView.findViewById(2131361876);
               if (botaoFechar != null) {
                  id = 2131361887;
                  FrameLayout areaCapa = (FrameLayout) rootView.findViewById(2131361887);
                  if (areaCapa != null) {
                     id = 2131361896;
                     LinearLayout baixar = (LinearLayout) rootView.findViewById(2131361896);
                     if (baixar != null) {
                        id = 2131361897;
                        ImageView baixarIcone = (ImageView) rootView.findViewById(2131361897);
                        if (baixarIcone != null) {
                           id = 2131361898;
                           TextView baixarRotulo = (TextView) rootView.findViewById(2131361898);
                           if (baixarRotulo != null) {
                              id = 2131361899;
                              LinearLayout painelAcoes = (LinearLayout) rootView.findViewById(2131361899);
                              if (painelAcoes != null) {
                                 id = 2131361963;
                                 LinearLayout conteudo = (LinearLayout) rootView.findViewById(2131361963);
                                 if (conteudo != null) {
                                    id = 2131362023;
                                    EqualizadorView equalizador = (EqualizadorView) rootView.findViewById(2131362023);
                                    if (equalizador != null) {
                                       id = 2131362026;
                                       View divisor = rootView.findViewById(2131362026);
                                       if (divisor != null) {
                                          id = 2131362080;
                                          ImageButton botaoFoco = (ImageButton) rootView.findViewById(2131362080);
                                          if (botaoFoco != null) {
                                             id = 2131362082;
                                             ImageButton botaoFavorito = (ImageButton) rootView.findViewById(2131362082);
                                             if (botaoFavorito != null) {
                                                id = 2131362083;
                                                ImageButton botaoAnterior = (ImageButton) rootView.findViewById(2131362083);
                                                if (botaoAnterior != null) {
                                                   id = 2131362137;
                                                   ImageButton botaoAvancar = (ImageButton) rootView.findViewById(2131362137);
                                                   if (botaoAvancar != null) {
                                                      id = 2131362149;
                                                      ImageView letraIcone = (ImageView) rootView.findViewById(2131362149);
                                                      if (letraIcone != null) {
                                                         id = 2131362150;
                                                         TextView letraRotulo = (TextView) rootView.findViewById(2131362150);
                                                         if (letraRotulo != null) {
                                                            id = 2131362151;
                                                            TextView letraTexto = (TextView) rootView.findViewById(2131362151);
                                                            if (letraTexto != null) {
                                                               id = 2131362159;
                                                               View brilho1 = rootView.findViewById(2131362159);

                                                               if (brilho1 != null) {
                                                                  id = 2131362160;
                                                                  View brilho2 = rootView.findViewById(2131362160);

                                                                  if (brilho2 != null) {
                                                                     id = 2131362161;
                                                                     View brilho3 = rootView.findViewById(2131362161);

                                                                     if (brilho3 != null) {
                                                                        id = 2131362202;
                                                                        EqualizadorView miniEqualizador = (EqualizadorView) rootView.findViewById(2131362202);

                                                                        if (miniEqualizador != null) {
                                                                           id = 2131362204;
                                                                           TextView miniNumero = (TextView) rootView.findViewById(2131362204);

                                                                           if (miniNumero != null) {
                                                                              id = 2131362206;
                                                                              ProgressBar miniProgresso = (ProgressBar) rootView.findViewById(2131362206);

                                                                              if (miniProgresso != null) {
                                                                                 id = 2131362207;
                                                                                 TextView miniTitulo = (TextView) rootView.findViewById(2131362207);

                                                                                 if (miniTitulo != null) {
                                                                                    id = 2131362209;
                                                                                    ImageButton miniTocar = (ImageButton) rootView.findViewById(2131362209);

                                                                                    if (miniTocar != null) {
                                                                                       id = 2131362261;
                                                                                       TextView numero = (TextView) rootView.findViewById(2131362261);

                                                                                       if (numero != null) {
                                                                                          id = 2131362280;
                                                                                          TextView statusTexto = (TextView) rootView.findViewById(2131362280);

                                                                                          if (statusTexto != null) {
                                                                                             id = 2131362286;
                                                                                             LinearLayout painelLetra = (LinearLayout) rootView.findViewById(2131362286);

                                                                                             if (painelLetra != null) {
                                                                                                id = 2131362287;
                                                                                                LinearLayout painelInfo = (LinearLayout) rootView.findViewById(2131362287);

                                                                                                if (painelInfo != null) {
                                                                                                   id = 2131362288;
                                                                                                   LinearLayout painelControles = (LinearLayout) rootView.findViewById(2131362288);

                                                                                                   if (painelControles != null) {
                                                                                                      id = 2131362308;
                                                                                                      SeekBar progresso = (SeekBar) rootView.findViewById(2131362308);

                                                                                                      if (progresso != null) {
                                                                                                         id = 2131362309;
                                                                                                         ImageButton botaoOpcoes = (ImageButton) rootView.findViewById(2131362309);

                                                                                                         if (botaoOpcoes != null) {
                                                                                                            // The inflated root itself is the FrameLayout stored
                                                                                                            // first in the binding; it is cast rather than
                                                                                                            // looked up.
                                                                                                            FrameLayout raiz = (FrameLayout) rootView;
                                                                                                            id = 2131362317;
                                                                                                            LinearLayout repetir = (LinearLayout) rootView.findViewById(2131362317);

                                                                                                            if (repetir != null) {
                                                                                                               id = 2131362318;
                                                                                                               ImageView repetirIcone = (ImageView) rootView.findViewById(2131362318);

                                                                                                               if (repetirIcone != null) {
                                                                                                                  id = 2131362319;
                                                                                                                  TextView repetirRotulo = (TextView) rootView.findViewById(2131362319);

                                                                                                                  if (repetirRotulo != null) {
                                                                                                                     id = 2131362327;
                                                                                                                     ScrollView rolagemLetra = (ScrollView) rootView.findViewById(2131362327);

                                                                                                                     if (rolagemLetra != null) {
                                                                                                                        id = 2131362421;
                                                                                                                        TextView tempoAtual = (TextView) rootView.findViewById(2131362421);

                                                                                                                        if (tempoAtual != null) {
                                                                                                                           id = 2131362422;
                                                                                                                           TextView tempoTotal = (TextView) rootView.findViewById(2131362422);

                                                                                                                           if (tempoTotal != null) {
                                                                                                                              id = 2131362423;
                                                                                                                              LinearLayout temporizador = (LinearLayout) rootView.findViewById(2131362423);

                                                                                                                              if (temporizador != null) {
                                                                                                                                 id = 2131362424;
                                                                                                                                 ImageView temporizadorIcone = (ImageView) rootView.findViewById(2131362424);

                                                                                                                                 if (temporizadorIcone != null) {
                                                                                                                                    id = 2131362425;
                                                                                                                                    TextView temporizadorRotulo = (TextView) rootView.findViewById(2131362425);

                                                                                                                                    if (temporizadorRotulo != null) {
                                                                                                                                       id = 2131362451;
                                                                                                                                       TextView titulo = (TextView) rootView.findViewById(2131362451);

                                                                                                                                       if (titulo != null) {
                                                                                                                                          id = 2131362452;
                                                                                                                                          ImageButton botaoTocar = (ImageButton) rootView.findViewById(2131362452);

                                                                                                                                          if (botaoTocar != null) {
                                                                                                                                             id = 2131362456;
                                                                                                                                             LinearLayout barraSuperior = (LinearLayout) rootView.findViewById(2131362456);

                                                                                                                                             if (barraSuperior != null) {
                                                                                                                                                id = 2131362474;
                                                                                                                                                LinearLayout painelInferior = (LinearLayout) rootView.findViewById(2131362474);

                                                                                                                                                if (painelInferior != null) {
                                                                                                                                                   id = 2131362489;
                                                                                                                                                   ImageButton botaoVoltar = (ImageButton) rootView.findViewById(2131362489);

                                                                                                                                                   if (botaoVoltar != null) {
                                                                                                                                                      id = 2131362490;
                                                                                                                                                      FrameLayout areaSuperior = (FrameLayout) rootView.findViewById(2131362490);

                                                                                                                                                      if (areaSuperior != null) {
                                                                                                                                                         // Every later method reaches views only through this
                                                                                                                                                         // binding, so it must be assigned before
                                                                                                                                                         // setContentView and before applyPalette runs below.
                                                                                                                                                         this.binding = new PlayerViews(
                                                                                                                                                                 raiz,
                                                                                                                                                                 aleatorio,
                                                                                                                                                                 aleatorioIcone,
                                                                                                                                                                 aleatorioRotulo,
                                                                                                                                                                 botaoFechar,
                                                                                                                                                                 areaCapa,
                                                                                                                                                                 baixar,
                                                                                                                                                                 baixarIcone,
                                                                                                                                                                 baixarRotulo,
                                                                                                                                                                 painelAcoes,
                                                                                                                                                                 conteudo,
                                                                                                                                                                 equalizador,
                                                                                                                                                                 divisor,
                                                                                                                                                                 botaoFoco,
                                                                                                                                                                 botaoFavorito,
                                                                                                                                                                 botaoAnterior,
                                                                                                                                                                 botaoAvancar,
                                                                                                                                                                 letraIcone,
                                                                                                                                                                 letraRotulo,
                                                                                                                                                                 letraTexto,
                                                                                                                                                                 brilho1,
                                                                                                                                                                 brilho2,
                                                                                                                                                                 brilho3,
                                                                                                                                                                 miniEqualizador,
                                                                                                                                                                 miniNumero,
                                                                                                                                                                 miniProgresso,
                                                                                                                                                                 miniTitulo,
                                                                                                                                                                 miniTocar,
                                                                                                                                                                 numero,
                                                                                                                                                                 statusTexto,
                                                                                                                                                                 painelLetra,
                                                                                                                                                                 painelInfo,
                                                                                                                                                                 painelControles,
                                                                                                                                                                 progresso,
                                                                                                                                                                 botaoOpcoes,
                                                                                                                                                                 repetir,
                                                                                                                                                                 repetirIcone,
                                                                                                                                                                 repetirRotulo,
                                                                                                                                                                 rolagemLetra,
                                                                                                                                                                 tempoAtual,
                                                                                                                                                                 tempoTotal,
                                                                                                                                                                 temporizador,
                                                                                                                                                                 temporizadorIcone,
                                                                                                                                                                 temporizadorRotulo,
                                                                                                                                                                 titulo,
                                                                                                                                                                 botaoTocar,
                                                                                                                                                                 barraSuperior,
                                                                                                                                                                 painelInferior,
                                                                                                                                                                 botaoVoltar,
                                                                                                                                                                 areaSuperior
                                                                                                                                                         );

                                                                                                                                                         // Must follow the binding: the listeners and
                                                                                                                                                         // applyPalette below assume the views are already
                                                                                                                                                         // attached to this activity.
                                                                                                                                                         this.setContentView(raiz);

                                                                                                                                                         SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
                                                                                                                                                         // "tela_sempre_ligada" defaults to true, so the
                                                                                                                                                         // screen stays on unless the setting was saved as
                                                                                                                                                         // false. The flag only applies while this window is
                                                                                                                                                         // visible.
                                                                                                                                                         boolean telaLigada = prefs.getBoolean("tela_sempre_ligada", true);

                                                                                                                                                         if (telaLigada) {
                                                                                                                                                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                                                                                                                         }

                                                                                                                                                         // Order matters: i in the loop below assigns
                                                                                                                                                         // brilho1, brilho2 and brilho3 to slots 0, 1 and 2,
                                                                                                                                                         // which applyPalette and setRippleColor address by
                                                                                                                                                         // index.
                                                                                                                                                         List<View> views = Arrays.asList(binding.brilho1, binding.brilho2, binding.brilho3);

                                                                                                                                                         int i = 0;
                                                                                                                                                         for (View view : views) {
                                                                                                                                                            // Oval radial gradient, transparent until a palette is applied
                                                                                                                                                            GradientDrawable drawable = new GradientDrawable();
                                                                                                                                                            drawable.setShape(GradientDrawable.OVAL);
                                                                                                                                                            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);

                                                                                                                                                            int[] colors = new int[2];

                                                                                                                                                            colors[0] = 0;
                                                                                                                                                            colors[1] = 0;

                                                                                                                                                            drawable.setColors(colors);

                                                                                                                                                            view.setBackground(drawable);
                                                                                                                                                            rippleDrawables[i] = drawable;

                                                                                                                                                            // Posted to the view's queue with the drawable and
                                                                                                                                                            // the view, so it runs on the main thread after
                                                                                                                                                            // onCreate has returned, rather than now.
                                                                                                                                                            view.post(new ControllerListener(drawable, view, 13));
                                                                                                                                                            i++;
                                                                                                                                                         }

                                                                                                                                                         int[] paletteColors;
                                                                                                                                                         // The shared palette reference is read while holding
                                                                                                                                                         // the monitor of ColorPalette.INSTANCE, so the read
                                                                                                                                                         // is ordered with any code that updates it under the
                                                                                                                                                         // same lock.
                                                                                                                                                         synchronized (ColorPalette.INSTANCE) {
                                                                                                                                                            paletteColors = ColorPalette.colors;
                                                                                                                                                         }
                                                                                                                                                         // No animation here because lastColors are still all
                                                                                                                                                         // 0. The glows take the palette colors at once
                                                                                                                                                         // rather than fading in from transparent.
                                                                                                                                                         applyPalette(paletteColors, false);

                                                                                                                                                         // Each PlayerClickListener gets this activity and a
                                                                                                                                                         // distinct integer code; the code is all that tells
                                                                                                                                                         // the handlers apart. Code 13 is created once and
                                                                                                                                                         // given to two buttons.
                                                                                                                                                         PlayerClickListener optionsListener = new PlayerClickListener(this, 0);
                                                                                                                                                         binding.botaoVoltar.setOnClickListener(optionsListener);

                                                                                                                                                         PlayerClickListener forwardListener = new PlayerClickListener(this, 12);
                                                                                                                                                         binding.botaoAvancar.setOnClickListener(forwardListener);

                                                                                                                                                         // Shared by both play/pause buttons
                                                                                                                                                         PlayerClickListener playListener = new PlayerClickListener(this, 13);

                                                                                                                                                         binding.botaoTocar.setOnClickListener(playListener);

                                                                                                                                                         binding.miniTocar.setOnClickListener(playListener);

                                                                                                                                                         PlayerClickListener closeListener = new PlayerClickListener(this, 14);
                                                                                                                                                         binding.botaoFechar.setOnClickListener(closeListener);

                                                                                                                                                         PlayerClickListener menuListener = new PlayerClickListener(this, 1);
                                                                                                                                                         binding.botaoOpcoes.setOnClickListener(menuListener);

                                                                                                                                                         PlayerClickListener upperAreaListener = new PlayerClickListener(this, 2);
                                                                                                                                                         binding.areaSuperior.setOnClickListener(upperAreaListener);

                                                                                                                                                         PlayerClickListener coverListener = new PlayerClickListener(this, 3);
                                                                                                                                                         binding.areaCapa.setOnClickListener(coverListener);

                                                                                                                                                         PlayerClickListener repeatListener = new PlayerClickListener(this, 4);
                                                                                                                                                         binding.repetir.setOnClickListener(repeatListener);

                                                                                                                                                         PlayerClickListener shuffleListener = new PlayerClickListener(this, 5);
                                                                                                                                                         binding.aleatorio.setOnClickListener(shuffleListener);

                                                                                                                                                         PlayerClickListener favoriteListener = new PlayerClickListener(this, 6);
                                                                                                                                                         binding.botaoFavorito.setOnClickListener(favoriteListener);

                                                                                                                                                         PlayerClickListener downloadListener = new PlayerClickListener(this, 7);
                                                                                                                                                         binding.baixar.setOnClickListener(downloadListener);

                                                                                                                                                         PlayerClickListener timerListener = new PlayerClickListener(this, 8);
                                                                                                                                                         binding.temporizador.setOnClickListener(timerListener);

                                                                                                                                                         PlayerClickListener lowerPanelListener = new PlayerClickListener(this, 9);
                                                                                                                                                         binding.painelInferior.setOnClickListener(lowerPanelListener);

                                                                                                                                                         PlayerClickListener previousListener = new PlayerClickListener(this, 10);
                                                                                                                                                         binding.botaoAnterior.setOnClickListener(previousListener);

                                                                                                                                                         PlayerClickListener focusListener = new PlayerClickListener(this, 11);
                                                                                                                                                         binding.botaoFoco.setOnClickListener(focusListener);

                                                                                                                                                         // Built with code 2 and this activity, and attached
                                                                                                                                                         // to binding.lyricsScroll to receive that view's raw
                                                                                                                                                         // touch events.
                                                                                                                                                         NoticeResult touchListener = new NoticeResult(2, this);
                                                                                                                                                         binding.lyricsScroll.setOnTouchListener(touchListener);

                                                                                                                                                         // Given this activity, which lets it reach fields
                                                                                                                                                         // such as seeking and the controller as the bar is
                                                                                                                                                         // dragged.
                                                                                                                                                         PlayerSeekBarListener seekBarListener = new PlayerSeekBarListener(this);
                                                                                                                                                         binding.progresso.setOnSeekBarChangeListener(seekBarListener);

                                                                                                                                                         // Registered with this activity as lifecycle owner,
                                                                                                                                                         // so the dispatcher only calls it while the activity
                                                                                                                                                         // is started and drops it when the activity is
                                                                                                                                                         // destroyed.
                                                                                                                                                         this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 3));
                                                                                                                                                         return;
                                                                                                                                                      }
                                                                                                                                                   }
                                                                                                                                                }
                                                                                                                                             }
                                                                                                                                          }
                                                                                                                                       }
                                                                                                                                    }
                                                                                                                                 }
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup above returned null. The message uses the resource entry name
      // of that id, which is easier to trace than the raw number.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Cancels any running glow animation so it stops writing colors into views of a destroyed
    * activity.
    */
   @Override
   public final void onDestroy() {
      ValueAnimator animator = this.tintAnimator;
      if (animator != null) {
         animator.cancel();
      }
      super.onDestroy();
   }

   /**
    * Starts the connection to the playback session each time the screen becomes visible, since
    * onStop releases the controller. The progress updater is posted right away and may run before
    * the connection exists; updateProgress then just returns because controller is null.
    */
   @Override
   public final void onStart() {
      super.onStart();

      // Points at the ServicoAudio session service in this app; the connection is made only when
      // the builder runs below.
      SessionToken token = new SessionToken(this, new ComponentName(this, ServicoAudio.class));

      MediaController.Builder builder = new MediaController.Builder(this, token);

      ListenableFuture<MediaController> future = builder.buildAsync();

      // directExecutor runs the listener on whatever thread completes the future, with no extra
      // hop, and passes it the future and code 12.
      future.addListener(
              new ControllerListener(this, future, 12),
              MoreExecutors.directExecutor()
      );

      // Paired with removeCallbacks in onStop through the same handler.
      this.handler.post(this.progressUpdater);
   }

   /**
    * Tears down in a fixed order: stop the updater, save where playback stands, then release and
    * clear the controller. Saving has to come before release because the item and position are
    * read from the controller.
    */
   @Override
   public final void onStop() {
      // Removed first so a queued update cannot run between here and the release below.
      this.handler.removeCallbacks(this.progressUpdater);

      MediaController player = this.controller;
      if (player != null) {
         MediaItem item = player.getCurrentMediaItem();
         if (item != null) {
            String mediaId = item.mediaId;
            if (mediaId != null) {
               // Only an id that parses as an integer counts as a hymn, so a missing or
               // non-numeric mediaId saves neither value and leaves the previous ones in place.
               Number id = StringsKt.toIntOrNull(mediaId);
               if (id != null) {
                  int hymnNumber = id.intValue();

                  // "ultimo_hino" and "posicao" are written by two separate apply calls, each
                  // queued asynchronously. A reader could briefly see one updated and not the
                  // other.
                  this.getSharedPreferences("ajustes", Context.MODE_PRIVATE)
                          .edit()
                          .putInt("ultimo_hino", hymnNumber)
                          .apply();

                  // Read after the hymn number, so both values describe the same item as long as
                  // the controller does not change track in between.
                  long position = player.getCurrentPosition();
                  this.getSharedPreferences("ajustes", Context.MODE_PRIVATE)
                          .edit()
                          .putLong("posicao", position)
                          .apply();
               }
            }
         }
      }

      // Released even when nothing was saved above, for example when the current item had no
      // numeric id.
      MediaController controller = this.controller;
      if (controller != null) {
         controller.release();
      }

      // Clearing the field makes every null check in this class treat the screen as disconnected
      // until the next connection.
      this.controller = null;

      super.onStop();

   }

   /**
    * Starts a 280 ms AutoTransition on binding.conteudo. Visibility and layout changes made to its
    * children after this call, within the same frame, are animated; changes made before it are
    * not.
    */
   public final void beginTransition() {
      AutoTransition autoTransition = new AutoTransition();
      TransitionManager.beginDelayedTransition(binding.conteudo, autoTransition.setDuration(280L));

   }


   /**
    * Recolors the screen from a palette. colors must have at least two entries or the ripple array
    * throws. It sets accentColor, passes the colors to both equalizers, tints the progress bars,
    * replaces any running glow animation, then refreshes the controls that read accentColor.
    * animate chooses between a 700 ms fade from the last shown glow colors and setting them at
    * once.
    */
   public final void applyPalette(int[] colors, boolean animate) {

      // Comes first so that every tint below, including the ones done by the update methods at the
      // end, uses the new value.
      this.accentColor = this.getColor(2131100414);

      int i = 0;

      // The third glow reuses the first palette color
      int[] ripple = new int[]{
              colors[0],
              colors[1],
              colors[0]
      };

      // Both equalizers get the full palette array and the same animate flag, so they change
      // together with the glows.
      binding.equalizador.setCores(colors, animate);

      binding.miniEqualizador.setCores(colors, animate);

      // One list serves the bar's progress and thumb and the mini bar's progress, so all three
      // share the accent.
      ColorStateList stateList = ColorStateList.valueOf(this.accentColor);

      binding.progresso.setProgressTintList(stateList);

      binding.progresso.setThumbTintList(stateList);

      binding.miniProgresso.setProgressTintList(stateList);

      // Stopped before a new one starts so two animators never write colors to the same slots.
      ValueAnimator animator = this.tintAnimator;
      if (animator != null) {
         animator.cancel();
      }

      // Sets the three slots directly in index order. Any animation was already cancelled above,
      // so nothing overwrites these values afterwards.
      if (!animate) {
         while (i < 3) {
            this.setRippleColor(i, ripple[i]);
            i++;

         }
      } else {
         // Copied so that slots changing during the animation do not also shift its start points;
         // the listener gets the copy and the target triple.
         int[] startColors = Arrays.copyOf(this.lastColors, this.lastColors.length);

         ArgbEvaluator evaluator = new ArgbEvaluator();
         // Runs a fraction from 0 to 1 over 700 ms. The evaluator, start colors and targets go to
         // the listener, and the animator is saved so that later calls can cancel it.
         ValueAnimator animatorCreate = ValueAnimator.ofFloat(0.0F, 1.0F);

         animatorCreate.setDuration(700L);

         animatorCreate.addUpdateListener(new ColorAnimationListener(this, evaluator, startColors, ripple));
         animatorCreate.start();
         this.tintAnimator = animatorCreate;

      }

      // Repeat and shuffle only get redrawn when a controller exists, because both states are read
      // from it.
      MediaController player = this.controller;
      if (player != null) {
         this.updateRepeatUi(player.getRepeatMode());
         this.updateShuffleUi(player.getShuffleModeEnabled());
      }

      // Needs no controller, so it runs on every call, including the first one from onCreate.
      this.updateTimerUi();

      // Null without a controller or without a matching hymn, in which case the favorite and
      // download controls keep their previous tint.
      Hymn current = this.findCurrentSong();
      if (current != null) {
         this.updateFavoriteUi(current);
         this.updateSongActions(current);
      }

   }


   /**
    * Shows the elapsed and total time and moves both bars. Runs whenever it is called, but returns
    * early with no controller, and it leaves the bars alone while the user drags the seek bar or
    * when the duration is not known.
    */
   public final void updateProgress() {

      MediaController player = this.controller;
      if (player == null) return;

      long position = player.getCurrentPosition();
      long duration = player.getDuration();

      String formattedPosition = HymnUtils.formatDuration(position);

      binding.tempoAtual.setText(formattedPosition);

      String remainingText;
      // A duration of 0 or less, meaning not known yet, shows the literal placeholder "--:--".
      if (duration > 0) {
         remainingText = HymnUtils.formatDuration(duration);
      } else {
         remainingText = "--:--";
      }

      binding.tempoTotal.setText(remainingText);

      // Leaves the bars alone while the user drags the seek bar
      if (this.seeking || duration <= 0) return;

      // Scales the position to thousandths of the duration. Example: 45,000 ms into a 180,000 ms
      // track gives 45,000,000 / 180,000 = 250, and both bars get the same value. The duration
      // check just above rules out dividing by zero.
      int progress = (int) (position * 1000 / duration);

      binding.progresso.setProgress(progress);

      binding.miniProgresso.setProgress(progress);

   }


   /**
    * Full refresh from the controller: title and number, palette when the hymn changes, play and
    * pause state, the status line, the favorite button, and finally progress. Each part falls back
    * to a neutral value when there is no controller, no metadata or no numeric id.
    */
   public final void updateMetadata() {

      MediaController player = this.controller;
      String titleStr;

      MediaMetadata metadata;
      CharSequence title;

      // Short-circuits at the first missing link, whether controller, metadata or title, and each
      // missing link leads to the same null title.
      if (player != null && (metadata = player.getMediaMetadata()) != null
              && (title = metadata.title) != null) {
         titleStr = title.toString();
      } else {
         titleStr = null;
      }

      boolean isPlaying = false;

      // An empty or null title shows a fixed string resource in both title views and clears both
      // number views.
      if (titleStr != null && titleStr.length() != 0) {

         // Titles come as "number · name"
         List<String> parts = StringsKt.split(titleStr, new String[]{" \u00b7 "}, false, 2);

         // The split is limited to two parts, so "12 · Name · Extra" gives "12" and "Name ·
         // Extra". A title without the separator comes back as one part and is shown whole with an
         // empty number.
         if (parts.size() == 2) {
            binding.numero.setText(parts.get(0));

            binding.titulo.setText(parts.get(1));

            binding.miniNumero.setText(parts.get(0));

            binding.miniTitulo.setText(parts.get(1));
         } else {
            binding.numero.setText("");

            binding.titulo.setText(titleStr);

            binding.miniNumero.setText("");

            binding.miniTitulo.setText(titleStr);
         }
      } else {
         binding.numero.setText("");
         binding.titulo.setText(2131820903);
         binding.miniNumero.setText("");
         binding.miniTitulo.setText(2131820903);
      }

      MediaItem currentMediaItem;
      String idString;
      Integer number;
      // The same parsing rule as findCurrentSong and onStop: only an integer mediaId counts as a
      // hymn number.
      if (player != null && (currentMediaItem = player.getCurrentMediaItem()) != null
              && (idString = currentMediaItem.mediaId) != null) {
         number = StringsKt.toIntOrNull(idString);
      } else {
         number = null;
      }

      if (number != null) {
         int hymnNumber = number;
         // An unchanged number skips the recolor. Example: the first item "7" sees currentSongId
         // -1 and applies without animation; the next item "8" animates; a repeated "8" does
         // nothing.
         if (hymnNumber != this.currentSongId) {
            boolean isInitialSetup = this.currentSongId == -1;

            this.currentSongId = hymnNumber;

            // currentSongId is updated before this call, so a later updateMetadata for the same
            // item is not seen as a change.
            applyPalette(ColorPalette.INSTANCE.getColors(hymnNumber), !isInitialSetup);

         }
      }

      // No controller counts as not playing, so the equalizers stop and both buttons show the play
      // state.
      if (player != null && player.isPlaying()) {
         isPlaying = true;
      }

      binding.equalizador.setActive(isPlaying);

      binding.miniEqualizador.setActive(isPlaying);

      int imageRes = isPlaying ? 2131230971 : 2131230979;
      String description = this.getString(isPlaying ? 2131820920 : 2131820963);

      binding.botaoTocar.setImageResource(imageRes);

      binding.botaoTocar.setContentDescription(description);

      binding.miniTocar.setImageResource(imageRes);

      binding.miniTocar.setContentDescription(description);

      // Buffering takes over binding.statusTexto; in any other state updateSongActions writes the
      // download status there instead, and also refreshes the download row.
      if (player != null && player.getPlaybackState() == Player.STATE_BUFFERING) {

         binding.statusTexto.setText(2131820658);

      } else {

         Hymn currentSong = this.findCurrentSong();

         if (currentSong != null) {
            this.updateSongActions(currentSong);
         }

      }


      // Looked up again rather than reused from the branch above, because that branch skips the
      // lookup while buffering.
      Hymn currentSongFavorite = this.findCurrentSong();

      if (currentSongFavorite != null) {

         this.updateFavoriteUi(currentSongFavorite);

      }

      // Runs last so the time labels and bars catch up with the same controller state.
      this.updateProgress();

   }

   /**
    * Fills binding.letraTexto for the current hymn. With no current hymn it shows a fixed string
    * resource and returns; otherwise it starts a LyricsLoader coroutine with this activity and the
    * hymn.
    */
   public final void loadLyrics() {
      Hymn hino = this.findCurrentSong();
      if (hino == null) {
         binding.letraTexto.setText(2131820785);
         return;
      }
      // Launched in the activity's lifecycle scope, which cancels the coroutine when the activity
      // is destroyed, so loading does not outlive the screen.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LyricsLoader(this, hino, null));
   }

   /**
    * Stores the mode and then animates the change: in focus mode binding.barraSuperior and
    * binding.painelAcoes are GONE, otherwise VISIBLE. The focus button's icon and description
    * switch between two resources to match.
    */
   public final void setFocusMode(boolean enabled) {
      this.focusMode = enabled;
      // Called before the visibility changes so the transition captures the layout as it was and
      // animates to the new one.
      this.beginTransition();

      // Focus mode hides the top bar and the actions panel.
      int visibility = enabled ? View.GONE : View.VISIBLE;

      LinearLayout barraSuperior = binding.barraSuperior;
      barraSuperior.setVisibility(visibility);

      LinearLayout painelAcoes = binding.painelAcoes;
      painelAcoes.setVisibility(visibility);

      // The two icon resources and the two description resources below follow the same enabled
      // flag, so they always change together.
      int icone;
      if (enabled) {
         icone = 2131230973;
      } else {
         icone = 2131230961;
      }

      ImageButton botaoFoco = binding.botaoFoco;
      botaoFoco.setImageResource(icone);

      String description;
      if (enabled) {
         description = this.getString(2131820923);
      } else {
         description = this.getString(2131820761);
      }
      binding.botaoFoco.setContentDescription(description);

   }

   /**
    * Returns the screen to its control layout. It leaves focus mode if needed, clears lyricsShown,
    * hides binding.painelLetra and binding.painelAcoes, shows the controls, info and divider, and
    * tints the letra control as inactive.
    */
   public final void showLyricsPanel() {

      // setFocusMode starts its own transition, and the one started below begins another over the
      // same content view for the remaining changes.
      if (this.focusMode) {
         this.setFocusMode(false);
      }

      // Cleared before the views change, so code reading it sees the new state as soon as this
      // method runs.
      this.lyricsShown = false;
      this.beginTransition();

      binding.painelLetra.setVisibility(View.GONE);

      binding.painelAcoes.setVisibility(View.GONE);

      binding.painelControles.setVisibility(View.VISIBLE);

      binding.painelInfo.setVisibility(View.VISIBLE);

      binding.divisor.setVisibility(View.VISIBLE);

      ImageView letraIcone = binding.letraIcone;

      TextView letraRotulo = binding.letraRotulo;

      this.applyControlTint(letraIcone, letraRotulo, false);
   }

   /**
    * Resolves the controller's current item to a Hymn. It returns null when the controller, the
    * item, the mediaId or a numeric parse of it is missing, or when no hymn has that number.
    */
   public final Hymn findCurrentSong() {
      MediaController player = this.controller;
      if (player == null) return null;

      MediaItem item = player.getCurrentMediaItem();
      if (item == null) return null;
      String mediaId = item.mediaId;
      if (mediaId == null) return null;
      Integer number = StringsKt.toIntOrNull(mediaId);
      if (number == null) return null;

      int hymnNumber = number;

      // Linear scan over HymnUtils.hymns on each call that returns the first hymn with a matching
      // number. updateMetadata may call this twice per pass.
      Iterator<Hymn> iterator = HymnUtils.hymns.iterator();

      while (iterator.hasNext()) {
         Hymn hymn = iterator.next();
         if (hymn.number == hymnNumber) {
            return hymn;
         }
      }

      return null;
   }
}
