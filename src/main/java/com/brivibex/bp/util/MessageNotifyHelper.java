/*
 * Starts either the client screen with an intentType extra of 0 or the organization and device
 * screen, using the calling activity as the context.
 */
package com.brivibex.bp.util;

import android.app.Activity;
import android.content.Intent;

import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.OrganAndDeviceActivity;

public class MessageNotifyHelper {

    private MessageNotifyHelper() {
    }

    public static void startActionHome(Activity ctx) {
        Intent intent = new Intent(ctx, ClientActivity.class);
        intent.putExtra("intentType", 0);
        ctx.startActivity(intent);
    }

    public static void startActionSetting(Activity ctx) {
        Intent intent = new Intent(ctx, OrganAndDeviceActivity.class);
        ctx.startActivity(intent);
    }
}
