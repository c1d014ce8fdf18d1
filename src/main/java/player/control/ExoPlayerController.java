package player.control;

import android.content.Context;

import d3.g_2;

import h3.i_2;

import lorritia.persist.GsonProvider;

import threading.TaskDispatcher;

import java.util.Objects;

import l2.a0_2;
import l2.q_2;
import l2.z_2;

import o1.d0_2;
import o1.i0_2;
import o1.j_2;
import o1.u_2;

import q2.m_2;

public final class ExoPlayerController extends BasePlayer{

    public PlayerEventListener eventListener2;
    public VideoSizeListener videoSizeListener;
    public i0_2 player;
    public l2.a_2 trackSelector;
    public boolean initialized = false;
    public int playbackStage = 0;

    public ExoPlayerController(Context context){
        super(context);
        i0_2.a_2 aVar=new i0_2.a_2(context);
        // The builder may be consumed only once; the check runs before the flag is set.
        g3.a_2.e(!aVar.i);
        aVar.i=true;
        i0_2 player1=new i0_2(aVar.a, aVar.b, aVar.d, aVar.e, aVar.f, aVar.g, aVar.c, aVar.h);
        this.player=player1;
    }

    public final class PlayerEventListener implements d0_2.a_2 {
        @Override
        public final void B(j_2 error) {
            ExoPlayerController player=ExoPlayerController.this;
            int errorCode=error.a;
            // Throws NullPointerException if the error has no cause.
            String errorMsg=error.getCause().getMessage();
            Objects.requireNonNull(player);
            // The error is posted to the dispatcher rather than handled on this callback's thread.
            TaskDispatcher.post(new PlayerNoopTask(player, errorCode, errorMsg));
        }

        @Override
        public final void t(a0_2 tracks, g_2 selections) {
            z_2 group;
            u_2 format;
            int groupIndex = 0;
            while(groupIndex < tracks.a){
                group = tracks.b[groupIndex];
                int formatIndex = 0;
                // Logs every format of every group, including null formats, one line each.
                while(formatIndex < group.a){
                    format = group.b[formatIndex];
                    StringBuilder builder = android.support.v4.media.a_2.i("onTracksChanged format=");
                    if(format == null){
                        builder.append("null");
                    }else{
                        builder.append("id=").append(format.a).append(", mimeType=").append(format.i);
                        // A value of -1 means the field is unset, so it is left out of the log
                        // line.
                        if(format.e != -1){
                            builder.append(", bitrate=").append(format.e);
                        }
                        if(format.f != null){
                            builder.append(", codecs=").append(format.f);
                        }
                        if(format.n != -1 && format.o != -1){
                            builder.append(", res=").append(format.n).append("x").append(format.o);
                        }
                        if(format.p != -1.0f){
                            builder.append(", fps=").append(format.p);
                        }
                        if(format.v != -1){
                            builder.append(", channels=").append(format.v);
                        }
                        if(format.w != -1){
                            builder.append(", sample_rate=").append(format.w);
                        }
                        if(format.A != null){
                            builder.append(", language=").append(format.A);
                        }
                        if(format.b != null){
                            builder.append(", label=").append(format.b);
                        }
                    }
                    GsonProvider.logDetail("ExoPlayerImpl", builder.toString());
                    formatIndex++;
                }
                groupIndex++;
            }
        }

        @Override
        public final void x(boolean playWhenReady, int playbackState) {
            GsonProvider.logMessage("ExoPlayerImpl","onPlayerStateChanged playWhenReady="+playWhenReady+", playbackState="+playbackState);
            // State 4 posts a task with argument 1 regardless of playbackStage.
            if(playbackState==4) {
                ExoPlayerController player=ExoPlayerController.this;
                Objects.requireNonNull(player);
                TaskDispatcher.post(new m_2(player,1));
            }else if(playbackState==3) {
                ExoPlayerController player=ExoPlayerController.this;
                // State 3 acts only in stage 1 and then moves to stage 2, so the task is posted
                // once per entry into stage 1.
                if(player.playbackStage==1) {
                    Objects.requireNonNull(player);
                    TaskDispatcher.post(new q_2(player,4));
                    ExoPlayerController.this.playbackStage=2;
                }
            }
        }

        @Override
        public final void F(boolean playing) {
            GsonProvider.logMessage("ExoPlayerImpl","onIsPlayingChanged isPlaying="+playing);
        }
    }

    public final class VideoSizeListener implements i_2 {

        @Override
        public final void C(int width, int height) {
        }

        @Override
        public final void e(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
            ExoPlayerController player=ExoPlayerController.this;
            Objects.requireNonNull(player);
            // Rotation and pixel ratio are passed along, but VideoSizeTask keeps only width and
            // height.
            TaskDispatcher.post(
                    new VideoSizeTask(player, width, height, unappliedRotationDegrees, pixelWidthHeightRatio));
        }

        @Override
        public final void f() {
        }
    }
}
