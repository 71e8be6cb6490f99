/*
 * Reuses LogoActivity's behaviour unchanged under a separate activity class.
 */
package com.quamenia.wifipartner.activity;

public class MainSplashActivity extends LogoActivity {
}
