/*
 * Shows the home screen by inflating activity_home; nothing else happens on creation.
 */
package com.cybeza.gujarati.calendar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
