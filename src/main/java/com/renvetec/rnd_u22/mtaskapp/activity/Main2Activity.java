/*
 * Shows a single image in a zoomable TouchImageView, loaded by Glide from the string passed as the
 * "picture" intent extra; nothing else is configured on this screen.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.renvetec.rnd_u22.mtaskapp.Customview.TouchImageView;
import com.renvetec.rnd_u22.mtaskapp.R;

public class Main2Activity extends AppCompatActivity {

    TouchImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
         back=(TouchImageView)findViewById(R.id.back);
           String  pic = getIntent().getStringExtra("picture");
        Glide.with(this).load(pic).into(back);
    }
}
