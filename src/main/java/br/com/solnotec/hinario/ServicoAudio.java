/*
 * Hosts the Media3 session service that owns one ExoPlayer and hands a single MediaSession to
 * every controller that connects, such as the one in ModoDirecaoActivity. onCreate clears the
 * "historico" preferences, routes each media request through DataSpecResolver into an HTTP-capable
 * data source, registers a PlayerAction over the player in SleepTimer.playbackControl and then
 * builds the session. onDestroy releases the player and the session, and onTaskRemoved stops the
 * service when nothing is queued to play.
 */
package br.com.solnotec.hinario;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import actions.PlayerAction;

import app.catalog.AudioSessionCallback;
import app.catalog.PlayerListener;
import app.catalog.SleepTimer;

import media.DataSpecResolver;

/**
 * The opt-in covers the Media3 APIs marked UnstableApi that this class uses.
 */
@OptIn(markerClass = UnstableApi.class)
public final class ServicoAudio extends MediaSessionService {

    public MediaSession session;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Sem histórico entre execuções do serviço
        getSharedPreferences("historico", Context.MODE_PRIVATE).edit().clear().apply();

        // Cross-protocol redirects are refused, so an http-to-https redirect fails instead of
        // being followed; connects time out after 20 s and reads after 30 s.
        DefaultHttpDataSource.Factory httpFactory =
                new DefaultHttpDataSource.Factory()
                        .setAllowCrossProtocolRedirects(false)
                        .setConnectTimeoutMs(20_000)
                        .setReadTimeoutMs(30_000);

        // DefaultDataSource serves local and other non-network URIs itself and passes http(s)
        // requests to httpFactory.
        DefaultDataSource.Factory baseFactory =
                new DefaultDataSource.Factory(this, httpFactory);

        // Every DataSpec goes through DataSpecResolver before it is opened, so the resolver can
        // rewrite the request.
        ResolvingDataSource.Factory resolvingFactory =
                new ResolvingDataSource.Factory(baseFactory, new DataSpecResolver(12, this));

        // Audio focus handling pauses or ducks playback when another app takes focus, and the
        // noisy setting pauses playback when output is about to switch back to the speaker.
        ExoPlayer player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(resolvingFactory))
                .setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(C.USAGE_MEDIA)
                                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                                .build(),
                        /* handleAudioFocus= */ true)
                .setHandleAudioBecomingNoisy(true)
                .build();

        // SleepTimer reaches the player through this static field instead of through the session.
        SleepTimer.playbackControl = new PlayerAction(1, player);
        player.addListener(new PlayerListener(player));

        session = new MediaSession.Builder(this, player)
                .setCallback(new AudioSessionCallback(this))
                .build();
    }

    /**
     * Libera o player e a MediaSession.
     */
    @Override
    public final void onDestroy() {
        MediaSession session = this.session;
        if (session != null) {
            // The player is released before the session that wraps it; the field is then cleared
            // so onGetSession returns null.
            session.getPlayer().release();
            session.release();
        }
        this.session = null;
        super.onDestroy();
    }

    @Override
    public final MediaSession onGetSession(@NonNull MediaSession.ControllerInfo controllerInfo) {
        // Every controller receives this same instance.
        return session;
    }

    @Override
    public final void onTaskRemoved(@Nullable Intent rootIntent) {
        Player player = session != null ? session.getPlayer() : null;
        // Stops when there is no session, playback is paused, or the playlist is empty; otherwise
        // the service keeps playing after the task is swiped away.
        if (player == null || !player.getPlayWhenReady()
                || player.getMediaItemCount() == 0) {
            stopSelf();
        }
    }
}
