/*
 * Drives the WebView file input of WebviewActivity end to end under Robolectric. askForFile calls
 * the activity's WebChromeClient as a page would. The chooser or permission request that follows
 * is answered through the shadow activity, and the Uri array the activity hands back is caught in
 * answer. setUp runs before each test: it points external storage at the parent of the public
 * Download folder, empties FileProvider's static path cache, grants both storage permissions and
 * only then launches the activity. A test may ask several times in a row, so each request resets
 * answered and each answer is awaited before it is read.
 */
package com.briverex.jxestate;

import static com.briverex.jxestate.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** A page's file input, answered through the chooser with a compressed image, a plain file or nothing
 * (cancelled, no file, or storage denied). */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

  /**
   * Launched anew in setUp for each test.
   */
  private WebviewActivity activity;
  /**
   * What the activity last handed the page's callback. Null is a real answer here (cancelled,
   * unreadable or refused), so this alone can't show whether an answer came.
   */
  private final AtomicReference<Uri[]> answer = new AtomicReference<>();
  /**
   * Raised by the callback, so a null answer can be told apart from no answer yet.
   */
  private boolean answered;

  @Before
  public void setUp() throws Exception {
    // as on a device, the public Download folder lies in external storage, where the FileProvider's paths point;
    // the provider caches its paths per authority, and each test here has its own folders
    ShadowEnvironment.setExternalStorageDirectory(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    // The cache field is private, so it is reached by reflection. Clearing it makes the provider
    // build its paths again from the storage folder set just above.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
    // With both granted, a request opens the chooser at once; noFileHandsNull takes them back
    // later to reach the permission request instead.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    activity = AppStartTest.launch(new Intent()).get();
  }

  /** The page asks for a file. */
  private void askForFile() {
    // Reset first: a flag left true by an earlier request would let answerWith return at once with
    // the old answer.
    answered = false;
    WebView webview = activity.findViewById(R.id.bw_webview);
    // The answer is stored before the flag is raised, so by the time the flag is seen the answer
    // is already set.
    ValueCallback<Uri[]> callback = uris -> {
      answer.set(uris);
      answered = true;
    };
    // Null is passed for the third argument, the FileChooserParams.
    shadowOf(webview).getWebChromeClient().onShowFileChooser(webview, callback, null);
  }

  /** The page asks for a file; returns the chooser that opened. */
  private ShadowActivity.IntentForResult chooseFile() {
    askForFile();
    // Takes the oldest start-for-result not yet read. The assertion checks that the request opened
    // a chooser rather than a single picker.
    ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
    return chooser;
  }

  /**
   * receiveResult routes resultCode and data to the activity's onActivityResult under the request
   * code the chooser was started with. The method then blocks in waitUntil until the callback has
   * run, and returns what the callback was handed, which may be null.
   */
  private Uri[] answerWith(ShadowActivity.IntentForResult chooser, int resultCode, Intent data) throws Exception {
    shadowOf(activity).receiveResult(chooser.intent, resultCode, data);
    waitUntil(() -> answered);
    return answer.get();
  }

  @Test
  public void imageIsScaledAndCompressedForThePage() throws Exception {
    ShadowActivity.IntentForResult chooser = chooseFile();
    // The chooser's first extra intent is the camera one. Its output must be a content Uri of the
    // app's own FileProvider authority, not a file Uri.
    Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("content", output.getScheme());
    assertEquals("com.briverex.jxestate.fileProvider", output.getAuthority());

    // random pixels: at 720 wide, their quality-100 JPEG is well over 512,000 bytes
    int[] pixels = new int[1440 * 2000];
    // A fixed seed gives the same noise, and so the same file sizes, on every run.
    Random random = new Random(1);
    for (int i = 0; i < pixels.length; i++) {
      // Alpha forced to 0xFF makes every pixel opaque; nextInt(0xFFFFFF) fills only the 24 colour
      // bits.
      pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
    }
    Bitmap photo = Bitmap.createBitmap(pixels, 1440, 2000, Bitmap.Config.ARGB_8888);
    // A PNG in the app's cache, handed back as a file Uri the way a gallery pick would be.
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      photo.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The input itself must be over the limit, or the size check on the sent file would prove
    // nothing.
    assertTrue(picked.length() > 512000);

    Uri[] uris = answerWith(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    // The answer is a file Uri, read here as a path: the image was written anew as
    // temp_compress.jpg in the public Download folder.
    File sent = new File(uris[0].getPath());
    assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        "temp_compress.jpg"), sent);
    assertTrue(sent.length() <= 512000);
    byte[] bytes = Files.readAllBytes(sent.toPath());
    // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG was re-encoded as JPEG rather than
    // copied.
    assertEquals((byte) 0xFF, bytes[0]);
    assertEquals((byte) 0xD8, bytes[1]);
    Bitmap scaled = BitmapFactory.decodeFile(sent.getPath());
    assertEquals(720, scaled.getWidth());
    assertEquals(1000, scaled.getHeight());
  }

  @Test
  public void otherFileIsSentAsItIs() throws Exception {
    // Plain text that BitmapFactory can't decode as an image; such a pick comes back as the very
    // Uri that was picked.
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.txt");
    Files.write(picked.toPath(), "不是图片".getBytes("UTF-8"));
    Uri[] uris = answerWith(chooseFile(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    assertNotNull(uris);
    assertEquals(Uri.fromFile(picked), uris[0]);
  }

  @Test
  public void noFileHandsNull() throws Exception {
    // A cancelled chooser answers null, not an empty array.
    assertNull(answerWith(chooseFile(), Activity.RESULT_CANCELED, null));
    // a pick that can't be read as a file
    Uri gone = FileProvider.getUriForFile(activity, "com.briverex.jxestate.fileProvider",
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gone.jpg"));
    // getUriForFile only maps the path to a content Uri and nothing is written there, so this pick
    // names a file that doesn't exist, and the activity answers null.
    assertNull(answerWith(chooseFile(), Activity.RESULT_OK, new Intent().setData(gone)));

    // With both permissions taken back, the next request asks for them instead of opening a
    // chooser.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    askForFile();
    // Runs pending main-thread work so the permission request is recorded before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // One result per requested permission, both denied, handed straight to the activity as the
    // system would.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    waitUntil(() -> answered);
    // A refusal still calls the page's callback, with null, so the page is answered just as for a
    // cancel.
    assertNull(answer.get());
  }
}
