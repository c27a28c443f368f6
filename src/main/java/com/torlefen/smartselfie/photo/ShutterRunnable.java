package com.torlefen.smartselfie.photo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.torlefen.smartselfie.R;

/**
* Shutter runnable, taking a picture and playing a click sound.
*/
final class ShutterRunnable implements Runnable {
    final ShutterTask shutterTask;

    ShutterRunnable(ShutterTask shutterTask) {
        this.shutterTask = shutterTask;
    }

    /**
     * Runs on the UI thread, posted by ShutterTask, because it touches the fragment.
     */
    @Override
    public final void run() {
        CameraActivity activity = shutterTask.activity;

        ((CameraFragment) activity.getFragmentManager().findFragmentById(R.id.camera_fragment)).takePicture();

        // if the notification volume is muted, the picture is taken without sound
        if (((AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            // play the click sound
            MediaPlayer mp = MediaPlayer.create(activity.getApplicationContext(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            // create returns null when the sound cannot be loaded, for example when the file is
            // absent. The capture still happens without sound.
            if (mp != null) {
                // the player is released once the sound has played
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        }
    }
}
