/* Stand-in for PLDroidPlayer (not served at the version the app calls): no decoder here, so the view keeps
   the player state (path, playing, orientation, aspect ratio, volume), draws a plain dark frame with a
   play/pause mark, and tells the completion listener when the stream ends (endOfStream). */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;

public class PLVideoTextureView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mark = new Path();
    private String videoPath;
    private boolean playing;
    private int displayOrientation;
    private int displayAspectRatio;
    private float volume = 1f;
    private PLOnCompletionListener onCompletionListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFF000000);
        paint.setColor(0x99FFFFFF);
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
        invalidate();
    }

    public void start() {
        playing = videoPath != null;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    /** What the decoder does when the stream it plays ends: playback stops and the listener is told. */
    public void endOfStream() {
        if (!playing) {
            return;
        }
        playing = false;
        invalidate();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    /** Sound level of both channels, 0 (mute) to 1; kept, there is no sound here. */
    public void setVolume(float leftVolume, float rightVolume) {
        volume = Math.max(leftVolume, rightVolume);
    }

    public float getVolume() {
        return volume;
    }

    public void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
        invalidate();
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float s = Math.min(getWidth(), getHeight()) / 10f;
        canvas.save();
        canvas.rotate(displayOrientation, cx, cy);
        if (playing) {
            canvas.drawRect(cx - s, cy - s, cx - s / 3, cy + s, paint);
            canvas.drawRect(cx + s / 3, cy - s, cx + s, cy + s, paint);
        } else {
            mark.reset();
            mark.moveTo(cx - s * 0.8f, cy - s);
            mark.lineTo(cx + s, cy);
            mark.lineTo(cx - s * 0.8f, cy + s);
            mark.close();
            canvas.drawPath(mark, paint);
        }
        canvas.restore();
    }
}
