package com.brinomex.videomaker.cutvideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brinomex.videomaker.cutvideo.fragment.VideoListFragment;

/**
 * The launcher. Its only work is to show the video list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment comes back by itself after a configuration change.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new VideoListFragment()).commit();
        }
    }
}
