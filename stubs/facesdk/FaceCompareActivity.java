package facesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

/**
 * Stand-in for the face-compare SDK's screen (a camera and a remote comparison, not rebuilt): it shows the
 * name and ID card it was handed, and its two buttons answer a passing or a failing comparison with the
 * SDK's result extras.
 */
public class FaceCompareActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView person = new TextView(this);
    person.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("idCard"));
    Button pass = new Button(this);
    pass.setText("比对通过");
    pass.setOnClickListener(v -> answer("95.5"));
    Button fail = new Button(this);
    fail.setText("比对不通过");
    fail.setOnClickListener(v -> answer("42.0"));
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(person);
    root.addView(pass);
    root.addView(fail);
    setContentView(root);
  }

  private void answer(String score) {
    Intent data = new Intent();
    data.putExtra("respCode", "0000");
    data.putExtra("respInfo", "比对完成");
    data.putExtra("queryId", UUID.randomUUID().toString());
    data.putExtra("score", score);
    data.putExtra("threshold", "80");
    setResult(RESULT_OK, data);
    finish();
  }
}
