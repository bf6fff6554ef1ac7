/*
 * The ExoPlayer instance and the prepared flag are this object's only own state, and both are
 * reset on each prepare. The video surface comes from the static SAVED_SURFACE inherited from
 * JZMediaInterface, which is shared by every engine instance. In the normal order the texture view
 * becomes available first, which stores its texture and calls prepare; prepare builds a new
 * player, and the first ready state reports the player as prepared. release drops the player and
 * clears the saved texture, so the next available texture starts the cycle again.
 */
package com.solvano.xqzxapp.jzvd;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * ExoPlayer engine for the JiaoZi player (setUp(..., JZMediaExo.class)): plays the player's current URL on its
 * texture view and reports prepared, rendering, buffering, seek, completion and errors back to it. The
 * ExoPlayer is built and driven on the main thread; it loads and decodes on its own threads.
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {
    /**
     * Null before the first prepare and after release; every control method checks for null and
     * then does nothing.
     */
    private SimpleExoPlayer player;
    /**
     * Set false by prepare and true on the first STATE_READY, so later ready states count as the
     * end of buffering rather than a second preparation.
     */
    private boolean prepared;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Releases any earlier player so that a repeated prepare, such as after a new texture,
        // does not leave a decoder running.
        if (player != null) player.release();
        prepared = false;
        player = new SimpleExoPlayer.Builder(jzvd.getContext().getApplicationContext()).build();
        player.addListener(this);
        // REPEAT_MODE_ONE makes ExoPlayer restart the same item itself, so STATE_ENDED, and with
        // it onCompletion, is not reached while looping.
        player.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
        // When prepare runs before any texture exists, the player starts without a surface and one
        // is attached later through setSurface.
        if (SAVED_SURFACE != null) player.setVideoSurface(new Surface(SAVED_SURFACE));
        player.prepare();
    }

    @Override
    public void start() {
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    /**
     * Reports the play intent rather than actual playback, so it stays true while the player is
     * buffering or has not yet become ready.
     */
    @Override
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) player.seekTo(time);
    }

    /**
     * Clearing SAVED_SURFACE here makes the next onSurfaceTextureAvailable store a fresh texture
     * and prepare again instead of reattaching an old one.
     */
    @Override
    public void release() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
            SAVED_SURFACE = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * ExoPlayer returns C.TIME_UNSET, a negative value, while the length is unknown, so the max
     * turns that into 0.
     */
    @Override
    public long getDuration() {
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    /**
     * ExoPlayer has a single volume, so the two channels are averaged; left 1.0 and right 0.0 give
     * 0.5.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) player.setVolume((leftVolume + rightVolume) / 2);
    }

    /**
     * Sets only the speed; PlaybackParameters with one argument keeps pitch at its default.
     */
    @Override
    public void setSpeed(float speed) {
        if (player != null) player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) player.setVideoSurface(surface);
    }

    /**
     * For example, a stream that goes BUFFERING, READY, BUFFERING, READY, ENDED yields nothing,
     * then onPrepared, then buffering start, then buffering end, then onCompletion. Buffering
     * before the first ready state is not reported.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            jzvd.onPrepared();
        } else if (state == Player.STATE_BUFFERING && prepared) {
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        } else if (state == Player.STATE_READY) {
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    /**
     * Sends the buffered percentage on each change of loading state, not continuously, so the
     * progress only moves when loading starts or stops.
     */
    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (player != null) jzvd.setBufferProgress(player.getBufferedPercentage());
    }

    @Override
    public void onRenderedFirstFrame() {
        jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    /**
     * The width is scaled to square pixels: 720 by 480 at a pixel ratio of about 1.185 gives (int)
     * 853.3, so 853 by 480.
     */
    @Override
    public void onVideoSizeChanged(VideoSize size) {
        jzvd.onVideoSizeChanged((int) (size.width * size.pixelWidthHeightRatio), size.height);
    }

    /**
     * Only seeks end a pending seek on the player; discontinuities for other reasons, such as
     * moving to the next item, are ignored.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) jzvd.onSeekComplete();
    }

    /**
     * The ExoPlayer error type is passed as the extra value, so the player sees a general error
     * with that type beside it.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, error.type);
    }

    /**
     * The first texture is kept and starts playback through prepare; a later one, such as after
     * the view is reattached, is swapped for the saved texture so playback goes on without another
     * prepare.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning false leaves the texture unreleased by the view, which keeps SAVED_SURFACE valid
     * for reattaching; it is dropped only in release.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
