/*
 * Plain stand-in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (JieCaoVideoPlayer, not served
 * by a registry). It plays nothing: it holds the video set up on it, shows its thumbnail, and
 * keeps the one player that is "playing" so releaseAllVideos() can stop it.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {
    static JCVideoPlayer playing;
    public String url = "";
    public boolean isPlaying;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only clears the playing flag; unlike the library, no player is released.
     */
    public static void releaseAllVideos() {
        if (playing != null) {
            playing.isPlaying = false;
            playing = null;
        }
    }

    /** 横屏自动全屏的传感器监听：这里没有全屏播放，读数不用 */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
