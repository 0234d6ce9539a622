/*
 * Starts MyUploadLocationService from onCreate with a transId string extra. No layout is set, and
 * the activity does nothing else.
 */
package com.beltara.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltara.driver.services.MyUploadLocationService;

public class UploadTransOrderActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String transId = "";

        Intent serviceIntent = new Intent(this, MyUploadLocationService.class);
        serviceIntent.putExtra("transId", transId);
        startService(serviceIntent);

    }
}
