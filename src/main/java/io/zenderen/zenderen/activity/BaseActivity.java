package io.zenderen.zenderen.activity;

import androidx.appcompat.app.AppCompatActivity;

// 공통 액티비티
public class BaseActivity extends AppCompatActivity {
}
