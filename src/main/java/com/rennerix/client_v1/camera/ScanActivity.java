/*
 * Barcode capture screen that keeps the library CaptureActivity behaviour; onCreate only defers to
 * it.
 */
package com.rennerix.client_v1.camera;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
