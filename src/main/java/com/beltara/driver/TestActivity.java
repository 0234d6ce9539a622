/*
 * Test screen that inflates activity_test and attaches a click listener to each of its two
 * buttons.
 */
package com.beltara.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    private Button button;
    private Button butto1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Both ids must exist in activity_test; otherwise findViewById returns null and
        // setOnClickListener below fails.
        button = (Button) findViewById(R.id.button);
        butto1 = (Button) findViewById(R.id.butto1);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        butto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }




}
