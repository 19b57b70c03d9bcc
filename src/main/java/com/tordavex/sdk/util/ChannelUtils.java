package com.tordavex.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The app's distribution channel and the channels that take no patches, both read from the
 * application's manifest meta-data ("CHANNEL", and "TORDAVEX_IGNORE_CHANNELS" as a comma-separated
 * list); and a one-shot wait for the screen to turn off.
 */
public final class ChannelUtils {
    public static final String CHANNEL_META = "CHANNEL";
    public static final String IGNORE_CHANNELS_META = "TORDAVEX_IGNORE_CHANNELS";

    private ChannelUtils() {
    }

    private static String metaData(String key) {
        Context context = AppContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value).trim();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The channel this build was made for; null when the manifest names none. */
    public static String getChannel() {
        String channel = metaData(CHANNEL_META);
        return TextUtils.isEmpty(channel) ? null : channel;
    }

    /** Whether this build's channel is one of those that take no patches. */
    public static boolean isIgnoreChannel() {
        String channel = getChannel();
        String ignored = metaData(IGNORE_CHANNELS_META);
        if (channel == null || TextUtils.isEmpty(ignored)) {
            return false;
        }
        for (String item : ignored.split(",")) {
            if (channel.equalsIgnoreCase(item.trim())) {
                return true;
            }
        }
        return false;
    }

    public interface ScreenListener {
        void onScreenOff();
    }

    /**
     * Registers for the next ACTION_SCREEN_OFF and calls the listener once, then unregisters.
     */
    public static class ScreenMonitorRegistry {
        public final ScreenListener listener;
        private final Context context;
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    return;
                }
                unregister();
                if (listener != null) {
                    listener.onScreenOff();
                }
            }
        };
        private boolean registered;

        public ScreenMonitorRegistry(Context context, ScreenListener listener) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
            this.listener = listener;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(receiver, filter);
            }
            registered = true;
        }

        public synchronized void unregister() {
            if (registered) {
                registered = false;
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                    // already gone
                }
            }
        }
    }
}
