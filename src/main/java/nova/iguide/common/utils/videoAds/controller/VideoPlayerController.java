/*
 * The ad service that played an ad tag's ads in the ad container before the content is not part of
 * this build: the ad tag and the ad container are taken and left unused, so play() goes straight to
 * the content video.
 */
package nova.iguide.common.utils.videoAds.controller;

import android.content.Context;
import android.view.ViewGroup;

import nova.iguide.common.utils.videoAds.video.VideoPlayer;

/**
 * Plays a content video in a VideoPlayer, and pauses and resumes it with its screen. Whatever
 * address the player cannot open ends in VideoView's own "can't play" message.
 */
public class VideoPlayerController {

    private final VideoPlayer videoPlayer;
    private String            contentVideoUrl;
    // Where pause left the content, in milliseconds; resume continues from there.
    private int               savedPosition;

    public VideoPlayerController(Context context, VideoPlayer videoPlayer, String adTagUrl, ViewGroup adUiContainer) {
        this.videoPlayer = videoPlayer;
    }

    public void setContentVideo(String videoUrl) {
        contentVideoUrl = videoUrl;
    }

    public void play() {
        videoPlayer.setVideoPath(contentVideoUrl);
        videoPlayer.start();
    }

    public void pause() {
        savedPosition = videoPlayer.getCurrentPosition();
        videoPlayer.pause();
    }

    public void resume() {
        videoPlayer.seekTo(savedPosition);
        videoPlayer.start();
    }
}
