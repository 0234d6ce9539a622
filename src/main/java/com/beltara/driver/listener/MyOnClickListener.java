/*
 * Click listener whose onClick body is empty, so attaching it makes clicks do nothing.
 */
package com.beltara.driver.listener;

import android.view.View;

public class MyOnClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
    }
}
