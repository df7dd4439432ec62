package com.briverex.jsinterfacelib.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for jsinterfacelib's signature dialog (not served): the user draws with a finger; "确定" saves
 * the drawing as a PNG file and hands its path to onComplete, "清除" starts again.
 */
public abstract class SignViewDialog extends Dialog {

  private final SignView signView;
  private final Button fullScreen;

  public SignViewDialog(Context context) {
    super(context);
    signView = new SignView(context);
    Button clear = new Button(context);
    clear.setText("清除");
    clear.setOnClickListener(v -> signView.clear());
    fullScreen = new Button(context);
    fullScreen.setText("全屏");
    fullScreen.setOnClickListener(v -> getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    Button confirm = new Button(context);
    confirm.setText("确定");
    confirm.setOnClickListener(v -> save());
    LinearLayout buttons = new LinearLayout(context);
    buttons.addView(clear);
    buttons.addView(fullScreen);
    buttons.addView(confirm);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(signView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
    root.addView(buttons);
    setContentView(root);
  }

  public abstract void onComplete(String path);

  public void hideFullScreenSign() {
    fullScreen.setVisibility(View.GONE);
  }

  private void save() {
    if (signView.path.isEmpty()) {
      Toast.makeText(getContext(), "请先签名", Toast.LENGTH_SHORT).show();
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(Math.max(signView.getWidth(), 1), Math.max(signView.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    canvas.drawPath(signView.path, signView.paint);
    File file = new File(getContext().getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      Toast.makeText(getContext(), "签名保存失败", Toast.LENGTH_SHORT).show();
      return;
    }
    dismiss();
    onComplete(file.getAbsolutePath());
  }

  private static class SignView extends View {
    final Path path = new Path();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SignView(Context context) {
      super(context);
      paint.setColor(Color.BLACK);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(6f);
      setBackgroundColor(Color.WHITE);
    }

    void clear() {
      path.reset();
      invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        path.moveTo(event.getX(), event.getY());
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        path.lineTo(event.getX(), event.getY());
      }
      invalidate();
      return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
      canvas.drawPath(path, paint);
    }
  }
}
