/*
 * Holds a banner video view and a mute icon in one layout. The constructor inflates the layout and
 * passes the gravity to the video view. onPrepared then sets the video source: a string is used as
 * a path, while a Uri is replaced by a cached file when one exists under dir, named by the Uri's
 * MD5 and its extension. onPrepared works on the video view of the layout it is given, but stores
 * that view's player in this instance. Playback starts muted, and each tap on the icon then flips
 * the sound through that stored player.
 */
package com.belmenix.meidiyuan.widget.banner.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.widget.banner.uitls.LogUtils;
import com.belmenix.meidiyuan.widget.banner.uitls.MD5Util;

import java.io.File;

/**
 * banner中的视频播放
 *
 */

public class BannerVideoLayout extends FrameLayout {

    private Context context;
    private CustomVideoView customVideoView;
    private int gravity;
    /**
     * This tracks the current mute state, so that each icon click can invert it.
     */
    private boolean isPlayMute;
    private ImageView ivMute;
    /**
     * This stays null until a video is prepared, and mute changes are ignored until then.
     */
    private MediaPlayer mediaPlayer;

    public BannerVideoLayout(Context context, int gravity) {
        super(context);
        this.context = context;
        this.gravity = gravity;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.lib_banner_video_layout, this);
        customVideoView = view.findViewById(R.id.lib_banner_video);
        customVideoView.setGravityType(gravity);
        ivMute = findViewById(R.id.lib_banner_mute);
        ivMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVolumeMute(!isPlayMute);
            }
        });
    }

    private void setVoiceVolume(float offset) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 当前音量
            int nCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 最大音量
            int nMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A positive offset lowers the volume and any other value raises it, by a tenth of the
            // maximum each time.
            int direction = offset > 0 ? -1 : 1;
            // 设置当前音量
            int volume = (int) (nCurrentVolume + direction * 0.1 * nMaxVolume);
            // For example, with a maximum of 15 and a current volume of 7, a raise gives (int)(7 +
            // 1.5) = 8.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否播放声音
     */
    private void setVolumeMute(boolean isMute) {
        // Before a player exists, a click does nothing, leaving both the icon and the state
        // unchanged.
        if (ivMute == null || mediaPlayer == null) {
            return;
        }
        if (isMute) {
            ivMute.setImageResource(R.drawable.ic_shengyguansmall);
            mediaPlayer.setVolume(0, 0);
            isPlayMute = true;
        } else {
            ivMute.setImageResource(R.drawable.ic_shengykaismall);
            mediaPlayer.setVolume(1, 1);
            isPlayMute = false;
        }
    }

    public VideoView getVideoView() {
        return customVideoView;
    }

    /**
     * 视频开始播放,准备开始
     *
     * @param context  上下文
     * @param uri      视频
     * @param videoLayout 视频布局
     * @param dir      文件缓存路径(不带文件名)
     */
    public void onPrepared(final Context context, final Object uri, BannerVideoLayout videoLayout, String dir) {
        try {
            final VideoView videoView = videoLayout.getVideoView();
            videoView.setOnPreparedListener(mp -> LogUtils.e("auto", "videoView onPrepared"));
            videoView.setOnErrorListener((mp, what, extra) -> {
                LogUtils.e("auto", "videoView error=" + what);
                return true;
            });
            // This listener replaces the logging one set above, because a VideoView keeps only one
            // prepared listener.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer = player;
                    // Each newly prepared video begins muted, with the icon set to match.
                    setVolumeMute(true);
                }
            });

            // Sources of any other type are ignored, leaving the view without a video.
            if (uri instanceof String) {
                videoView.setVideoPath((String) uri);
            } else if (uri instanceof Uri) {
                String key = uri.toString();
                // The extension keeps its dot, so ".../clip.mp4" gives ".mp4". A Uri with no dot
                // makes substring throw, and the catch below absorbs that.
                String extension = key.substring(key.lastIndexOf("."));
                // Hashing the whole Uri string means the same Uri always maps to the same cache
                // file in dir.
                File file = new File(dir + File.separator + MD5Util.md5(uri.toString()) + extension);
                if (file.exists()) {
                    LogUtils.e("lake", "onPrepared: isCache");
                    // The cached file's plain path is parsed into the Uri that is played.
                    videoView.setVideoURI(Uri.parse(file.getPath()));
                } else {
                    LogUtils.e("lake", "onPrepared: noCache");
                    videoView.setVideoURI((Uri) uri);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
