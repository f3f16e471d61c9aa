/*
 * Shows the image at MainActivity.pickedImageUri in a crop view with back and right buttons, each
 * of which only calls finish, so the screen returns nothing to its caller.
 */
package com.bravalor.photophonedialer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

public class MyCropActivity extends AppCompatActivity {
    public CropImageView cropImageView;
    public ImageView backButton, rightButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_crop);

        rightButton = findViewById(R.id.img_right);
        backButton = findViewById(R.id.img_back);
        cropImageView = findViewById(R.id.imagecrop);


        // MainActivity.pickedImageUri is static and must be set before this screen starts; the
        // image loads asynchronously.
        cropImageView.setImageUriAsync(MainActivity.pickedImageUri);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
}
