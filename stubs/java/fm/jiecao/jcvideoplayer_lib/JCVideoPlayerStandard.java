/*
 * Plain stand-in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard (JieCaoVideoPlayer):
 * the thumbnail view and the set-up / start calls this app makes. No video is decoded.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** @return false 时没有可放的视频，或已经设好这个视频 */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null || url.length() == 0 || url.equals(this.url)) {
            return false;
        }
        this.url = url;
        isPlaying = false;
        return true;
    }

    /**
     * Marks this player playing without loading the video, unlike the library.
     */
    public void startPlayLogic() {
        releaseAllVideos();
        isPlaying = true;
        playing = this;
    }

    /** 视频尺寸变了：缩略图铺满播放器 */
    public void onVideoSizeChanged() {
        requestLayout();
    }
}
