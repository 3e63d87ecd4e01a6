package com.bf.at.mjb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bf.at.R;

/**
 * Shows the home banner's image at the position given in the int extra "activity_image".
 */
public class ImageActivity extends AppCompatActivity {
    /** The home banner's images, in banner order. */
    private static final int[] IMAGES = {R.mipmap.k1, R.mipmap.k2};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_image);
        ImageView image = findViewById(R.id.iv_image);
        image.setImageResource(IMAGES[getIntent().getIntExtra("activity_image", 0)]);
    }
}
