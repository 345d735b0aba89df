// Stand-in for the org.wysaid GL video view, which no registry serves. Playback is a real
// android.media.MediaPlayer on the Uri; the GL drawing of its frames is not redone.
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;

public class VideoPlayerGLSurfaceView extends GLSurfaceView {

    public interface PlayerInitializeCallback {
        void initPlayer(MediaPlayer player);
    }

    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }

    private PlayerInitializeCallback playerInitializeCallback;
    private MediaPlayer player;

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerInitializeCallback(PlayerInitializeCallback callback) {
        playerInitializeCallback = callback;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setVideoUri(Uri uri, final PlayPreparedCallback preparedCallback,
                            final PlayCompletionCallback completionCallback) {
        // No surface is given to this player here, so its frames are not drawn, unlike the
        // library, which renders them through GL.
        player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), uri);
        } catch (IOException e) {
            Log.e("VideoPlayerGLSurfaceView", Log.getStackTraceString(e));
            completionCallback.playFailed(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        if (playerInitializeCallback != null) {
            playerInitializeCallback.initPlayer(player);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparedCallback.playPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completionCallback.playComplete(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return completionCallback.playFailed(mp, what, extra);
            }
        });
        player.prepareAsync();
    }
}
