/*
 * Callbacks that mirror the Activity lifecycle, new-intent, back-press, activity-result and
 * permission-result hooks; none of them receives the Activity itself.
 */
package com.obtazo.sdk.sdk_core.module.impl;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityCallback {
    void onCreate(Bundle saveInstanceState);

    void onNewIntent(Intent intent);

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();
}
