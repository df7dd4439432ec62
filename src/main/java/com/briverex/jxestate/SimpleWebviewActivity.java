/*
 * Shows one web page on a plain screen. It hides the action bar, shows the "title" extra in its
 * own header, turns on JavaScript and loads the "url" extra into the web view. The back icon
 * finishes the activity.
 */
package com.briverex.jxestate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briverex.jxestate.databinding.ActivitySimpleWebviewBinding;

public class SimpleWebviewActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivitySimpleWebviewBinding binding = ActivitySimpleWebviewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    ActionBarUtil.showOrHideAction(this, binding.webview, false);
    binding.tvTitle.setText(getIntent().getStringExtra("title"));
    binding.ivBack.setOnClickListener(view -> finish());
    binding.webview.getSettings().setJavaScriptEnabled(true);
    binding.webview.loadUrl(getIntent().getStringExtra("url"));
  }
}
