/*
 * Activity base that calls SuperIntentLauncher.cancelNotification on create, on destroy and on
 * every new intent, on top of BaseActivity's lifecycle handling.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;

import app.base3.BasePage;
import app.util3.SuperIntentLauncher;

public abstract class TrackedActivity<T extends BasePage> extends BaseActivity<T> {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SuperIntentLauncher.cancelNotification();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SuperIntentLauncher.cancelNotification();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SuperIntentLauncher.cancelNotification();
  }
}
