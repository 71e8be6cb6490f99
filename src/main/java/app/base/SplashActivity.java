/*
 * Exposes LogoActivity's behaviour under this package, adding nothing.
 */
package app.base;

import com.quamenia.wifipartner.activity.LogoActivity;

public class SplashActivity extends LogoActivity {}
