package com.cybeza.gujarati.calendar;

import android.os.Bundle;

import c.b.k.h_2;

/**
 * Only inflates activity_home. Nothing else is set up here.
 */
public class HomeActivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
