/*
 * Wraps a SimpleExoPlayer for one progressive media source and turns its callbacks into BasePlayer
 * notifications. A caller sets the source with setDataSource, then drives playback through start,
 * pause and release, which go straight to the player. Errors, track changes and state changes
 * arrive at PlayerEventListener, and video size changes at VideoSizeListener. Each listener posts
 * its follow-up as a task through TaskDispatcher. playbackStage is state shared with the READY
 * handling in onPlayerStateChanged.
 */
package player.control;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;

import threading.TaskDispatcher;

/**
 * The video screen's player: an ExoPlayer 2 SimpleExoPlayer that plays one progressive (MP4) URL
 * and reports ready, end and video size to the listener slots of BasePlayer.
 */
public final class ExoPlayerController extends BasePlayer{

    /**
     * Each listener is an inner class, so its callbacks can reach this controller through
     * ExoPlayerController.this and pass it to the posted tasks.
     */
    public PlayerEventListener playerEventListener;
    public VideoSizeListener videoSizeListener;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public boolean initialized = false;
    /**
     * Starts at 0; onPlayerStateChanged reads it and moves it from 1 to 2, and no other value
     * triggers anything there.
     */
    public int playbackStage = 0;

    public ExoPlayerController(Context context){
        super(context);
        // The builder receives the context as passed in, while the base constructor kept only its
        // application context.
        this.player=new SimpleExoPlayer.Builder(context).build();
    }

    /** Builds the progressive (MP4) source of the URI; it is played by the next prepare. */
    public void setDataSource(Uri uri) {
        // Replaces any earlier source; the player is neither stopped nor prepared here, so
        // playback is unaffected until the source is given to it.
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context))
                .createMediaSource(MediaItem.fromUri(uri));
    }

    public void start() {
        // ExoPlayer's play sets playWhenReady, so a player that is not yet ready starts as soon as
        // it becomes ready.
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        // A released ExoPlayer cannot be reused, so no method of this controller should be called
        // afterwards.
        player.release();
    }

    public final class PlayerEventListener implements Player.EventListener {
        @Override
        public final void onPlayerError(ExoPlaybackException error) {
            // An error without a cause gives its own message.
            String errorMsg=error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
            // The error type and message go into a PlayerNoopTask posted through TaskDispatcher
            // instead of being handled inside this callback.
            TaskDispatcher.post(new PlayerNoopTask(ExoPlayerController.this, error.type, errorMsg));
        }

        @Override
        public final void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections) {
            TrackGroup group;
            Format format;
            int groupIndex = 0;
            // Logs one line per format of every track group; for example, a video group with one
            // format and an audio group with two formats give three lines.
            while(groupIndex < tracks.length){
                group = tracks.get(groupIndex);
                int formatIndex = 0;
                while(formatIndex < group.length){
                    format = group.getFormat(formatIndex);
                    StringBuilder builder = new StringBuilder("onTracksChanged format=");
                    if(format == null){
                        builder.append("null");
                    }else{
                        builder.append("id=").append(format.id).append(", mimeType=").append(format.sampleMimeType);
                        // An unset field is left out of the log line.
                        if(format.bitrate != Format.NO_VALUE){
                            builder.append(", bitrate=").append(format.bitrate);
                        }
                        if(format.codecs != null){
                            builder.append(", codecs=").append(format.codecs);
                        }
                        // Resolution is logged only when both sides are known, so a 1920 by 1080
                        // track shows res=1920x1080 and an audio track shows no res.
                        if(format.width != Format.NO_VALUE && format.height != Format.NO_VALUE){
                            builder.append(", res=").append(format.width).append("x").append(format.height);
                        }
                        if(format.frameRate != Format.NO_VALUE){
                            builder.append(", fps=").append(format.frameRate);
                        }
                        if(format.channelCount != Format.NO_VALUE){
                            builder.append(", channels=").append(format.channelCount);
                        }
                        if(format.sampleRate != Format.NO_VALUE){
                            builder.append(", sample_rate=").append(format.sampleRate);
                        }
                        if(format.language != null){
                            builder.append(", language=").append(format.language);
                        }
                        if(format.label != null){
                            builder.append(", label=").append(format.label);
                        }
                    }
                    Log.d("ExoPlayerImpl", builder.toString());
                    formatIndex++;
                }
                groupIndex++;
            }
        }

        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("ExoPlayerImpl","onPlayerStateChanged playWhenReady="+playWhenReady+", playbackState="+playbackState);
            // Ended reports completion regardless of playbackStage.
            if(playbackState==Player.STATE_ENDED) {
                TaskDispatcher.post(ExoPlayerController.this::notifyCompletion);
            }else if(playbackState==Player.STATE_READY) {
                // Ready acts only in stage 1 and then moves to stage 2, so prepared is
                // reported once per entry into stage 1.
                if(playbackStage==1) {
                    TaskDispatcher.post(ExoPlayerController.this::notifyPrepared);
                    playbackStage=2;
                }
            }
        }

        @Override
        public final void onIsPlayingChanged(boolean playing) {
            Log.d("ExoPlayerImpl","onIsPlayingChanged isPlaying="+playing);
        }
    }

    public final class VideoSizeListener implements VideoListener {

        @Override
        public final void onSurfaceSizeChanged(int width, int height) {
        }

        @Override
        public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
            // Rotation and pixel ratio are handed over too, but VideoSizeTask keeps only width and
            // height.
            TaskDispatcher.post(
                    new VideoSizeTask(ExoPlayerController.this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio));
        }

        @Override
        public final void onRenderedFirstFrame() {
        }
    }
}
