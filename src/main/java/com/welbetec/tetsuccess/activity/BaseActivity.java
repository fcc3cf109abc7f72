/*
 * An AppCompatActivity subclass that adds no members of its own.
 */
package com.welbetec.tetsuccess.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
