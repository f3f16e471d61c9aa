package com.bravalor.photophonedialer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ButtonItem;
import app.theme.ButtonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Key-skin chooser: a tapped skin is saved as "value_btn", which DialActivity maps to its selectors.
 */
public class ButtonActivity extends AppCompatActivity {

    /**
     * One image for each of the ten key skins, in DialActivity's order.
     */
    public static int[] buttonImages = {R.drawable.key_1_selector, R.drawable.key_2_selector, R.drawable.key_3_selector,
            R.drawable.key_4_selector, R.drawable.key_5_selector, R.drawable.key_6_selector, R.drawable.key_7_selector,
            R.drawable.key_8_selector, R.drawable.key_9_selector, R.drawable.key_10_selector};
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button);

        List<ButtonItem> items = new ArrayList<>();
        for (int image : buttonImages) {
            items.add(new ButtonItem(image));
        }
        recyclerView = findViewById(R.id.recyclerViewBtn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ButtonAdapter(this, items));
    }
}
