/*
 * Plays a list of audio URLs one after another through the shared AudioHandleUtils player, showing
 * a playing image on an ImageView while the list runs and resetting it to the gray icon when
 * playback stops, runs out or moves to another view. playAudioList resets the position and starts
 * the first item. onCompletion and onError both advance to the next URL, so a failing item is
 * skipped rather than ending the list. onDestroy releases the shared player.
 */
package com.dorletro.dailyRead.presenter;

import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class AudioListPlayPresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> implements AudioHandleUtils.OnPlayListenter {

    /**
     * URLs of the list now playing; playNext reads it to decide whether another item remains.
     */
    private List<String> audilUrls;
    /**
     * Icon of the list now playing; kept so it can be grayed out when the list ends, is stopped,
     * or another list takes over.
     */
    private ImageView imageIv;
    private int playPosition;

    public AudioListPlayPresenter(T view) {
        super(view);
    }

    @Override
    public void loadData() {

    }


    public void playAudioList(List<String> paths, ImageView audioIv) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        audilUrls = paths;
        // A previous list's icon is reset first, so only one icon ever shows the playing state.
        if (imageIv != null) {
            imageIv.setImageResource(R.drawable.ttn_gray_audio_icon);
        }
        imageIv = audioIv;
        playPosition = 0;

        play(paths);

        // The playing image is only loaded when a view is attached and an icon was given; playback
        // starts either way.
        if (view != null && audioIv != null) {
            new ImageLoadBuilder(view.getContext())
                    .load(view.getContext().getDrawable(R.drawable.ttn_audio_playing))
                    .into(imageIv).build();
        }
    }

    public void stopPlay() {
        AudioHandleUtils.getInstance().stopPlay();
        if (imageIv != null) {
            imageIv.setImageResource(R.drawable.ttn_gray_audio_icon);
        }
    }

    private void play(List<String> paths) {
        AudioHandleUtils.getInstance().playAudio(this, paths.get(playPosition));
    }

    @Override
    public void onCompletion(String url) {
        playNext();
    }

    private void playNext() {
        // Example with three URLs: after the third finishes, playPosition becomes 3, and 3 <= 3
        // ends the list and grays the icon.
        ++playPosition;
        if (audilUrls == null || audilUrls.size() <= playPosition) {
            if (imageIv != null) {
                imageIv.setImageResource(R.drawable.ttn_gray_audio_icon);
            }
        } else {
            play(audilUrls);
        }
    }


    @Override
    public void onError(String url) {
        playNext();
    }

    @Override
    public void onDestroy() {
        AudioHandleUtils.getInstance().release();
        super.onDestroy();
    }
}
