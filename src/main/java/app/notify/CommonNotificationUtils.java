/*
 * Builds and posts high-importance notifications and cancels them, holding shared state in static
 * fields. updateNotifyChannelPref turns the sound and vibration preferences into one of four
 * channel ids and saves it. showNotification and showBasicNotification read that id and pass it to
 * buildNotification. buildNotification creates the channel on first use and sets the static
 * manager that the show methods then call notify on. It also builds the PendingIntent from the
 * static requestCode, and each show call raises that code after building.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;


import compat.NotificationBuilderCompat;

import com.st.app.common.R;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.service.DaemonService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.LogUtils;
import app.common.PrefsUtil;

import notifications.NotificationAction;
import notifications.NotificationBundles;
import notifications.NotificationPerson;
import notifications.PeopleLists;

public final class CommonNotificationUtils {
    private static final String ALL_CHANNEL_ID = "allChannelId";
    private static final String DEFAULT_CHANNEL_ID = "CommonNotificationUtils";
    // Longest title or text handed to the builder
    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;
    private static final String NONE_CHANNEL_ID = "noneChannelId";
    private static final String SOUND_CHANNEL_ID = "soundChannelId";
    private static final String TAG = "CommonNotificationUtils";
    private static final String VIBRATE_CHANNEL_ID = "vibrateChannelId";
    /**
     * Assigned on every buildNotification call, and lazily by the cancel methods. The show methods
     * rely on buildNotification having set it before they call notify.
     */
    public static NotificationManager notificationManager;
    /**
     * Used as the PendingIntent request code and raised after each post, so each notification gets
     * a new code.
     */
    public static int requestCode;

    /**
     * Needs API 26 or later, because it uses NotificationChannel and the channel-id Builder
     * constructor. The channel id chooses both the channel and its alert behaviour. An unknown id
     * such as allChannelId falls to the default cases: default name, sound and vibration.
     */
    public static Notification buildNotification(Context context, NotifyParams params, String channelId, Intent intent) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);

        // Sound and vibration are fixed once Android has created a channel. Each sound/vibration
        // combination therefore has its own channel id, and a channel is only built when the
        // manager has none with that id.
        if(notificationChannel == null){
            String channelName;
            switch(channelId){
                case "soundChannelId":
                    channelName = context.getString(R.string.common_notify_channel_name_sound);
                    break;
                case "vibrateChannelId":
                    channelName = context.getString(R.string.common_notify_channel_name_vibrate);
                    break;
                case "noneChannelId":
                    channelName = context.getString(R.string.common_notify_channel_name_none);
                    break;
                default:
                    channelName = context.getString(R.string.common_notify_channel_name_default);
                    break;
            }

            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false); //是否显示角标
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setLightColor(Color.BLUE);

            switch (channelId) {
                case SOUND_CHANNEL_ID:
                    channel.setSound(RingtoneManager.getActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_NOTIFICATION), null);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                    break;
                case VIBRATE_CHANNEL_ID:
                    channel.setSound(null, null);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 100, 200});
                    break;
                case NONE_CHANNEL_ID:
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                    break;
                default:
                    channel.setSound(RingtoneManager.getActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_NOTIFICATION), null);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100,200,100,200});
                    break;
            }
            notificationManager.createNotificationChannel(channel);
        }

        // With no intent, the content intent stays null and tapping the notification opens
        // nothing. The intentType in params picks broadcast, service or activity. The
        // PendingIntent is immutable.
        PendingIntent pendingIntent = null;
        if (intent != null) {
            switch (params.intentType) {
                case 1:
                    pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                            PendingIntent.FLAG_IMMUTABLE);
                    break;
                case 2:
                    pendingIntent = PendingIntent.getService(context, requestCode, intent,
                            PendingIntent.FLAG_IMMUTABLE);
                    break;
                default:
                    pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                            PendingIntent.FLAG_IMMUTABLE);
                    break;
            }
        }

        ArrayList<NotificationAction> actionList = new ArrayList<>();
        ArrayList<NotificationPerson> notifPersonList = new ArrayList<>();
        ArrayList<NotificationAction> invisibleActionList = new ArrayList<>();
        Notification compatNotification = new Notification();
        compatNotification.when = System.currentTimeMillis();
        compatNotification.audioStreamType = android.media.AudioManager.USE_DEFAULT_STREAM_TYPE;
        List<String> allPeople = new ArrayList<>();

        compatNotification.icon = params.smallIconRes;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), params.largeIconRes);
        // Scaling happens only below API 27, and only when the icon is larger than the compat
        // maximum. The scale keeps the aspect ratio. For example, a 256x128 bitmap with a 64x64
        // maximum gets scale min(0.25, 0.5) = 0.25, giving 64x32 after ceil. Math.max(1, ...)
        // keeps a zero dimension from dividing by zero.
        if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            Resources res = context.getResources();
            int maxWidth = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
            if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                double scale = Math.min((double)maxWidth / Math.max(1, largeIcon.getWidth()),
                        (double)maxHeight / Math.max(1, largeIcon.getHeight()));
                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int)Math.ceil((double) largeIcon.getWidth() * scale),
                        (int)Math.ceil((double) largeIcon.getHeight() * scale), true);
            }
        }
        CharSequence title = params.title;
        // Only the first 5120 characters are kept. A 6000-character title keeps characters 0 to
        // 5119, and a null title passes through unchanged.
        if (title != null && title.length() > MAX_CHARSEQUENCE_LENGTH) {
            title = title.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        // This flag feeds setAutoCancel below, so tapping the notification removes it.
        compatNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        compatNotification.when = System.currentTimeMillis();
        CharSequence content = params.content;
        if (content != null && content.length() > MAX_CHARSEQUENCE_LENGTH) {
            content = content.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }

        ArrayList<NotificationAction> allActionsList = new ArrayList<>();

        Bundle mExtras = new Bundle();

        // Most values chained here come from a fresh Notification, so they are zeros or nulls. The
        // parts that matter are the time, small icon, title, text, content intent, large icon and
        // auto-cancel.
        Notification.Builder b = new Notification.Builder(context, channelId);
        b.setWhen(compatNotification.when)
                .setSmallIcon(compatNotification.icon, compatNotification.iconLevel)
                .setContent(compatNotification.contentView)
                .setTicker(compatNotification.tickerText, null)
                .setVibrate(compatNotification.vibrate)
                .setLights(compatNotification.ledARGB, compatNotification.ledOnMS, compatNotification.ledOffMS)
                .setOngoing((compatNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((compatNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((compatNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(compatNotification.defaults)
                .setContentTitle(title)
                .setContentText(content)
                .setContentInfo(null)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(compatNotification.deleteIntent)
                .setFullScreenIntent(null, (compatNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(0)
                .setProgress(0, 0, false);
        b.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(0);

        for (NotificationAction action : actionList) {
            int semanticAction = Build.VERSION.SDK_INT;
            Notification.Action.Builder actionBuilder;

            actionBuilder = new Notification.Action.Builder(null, null, null);

            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                actionBuilder.setAllowGeneratedReplies(false);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (semanticAction >= 28) {
                actionBuilder.setSemanticAction(0);
            }
            if (semanticAction >= 29) {
                NotificationBuilderCompat.configureAction(actionBuilder);
            }
            if (semanticAction >= 31) {
                actionBuilder.setAuthenticationRequired(false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            b.addAction(actionBuilder.build());
        }

        int sdkInt = Build.VERSION.SDK_INT;
        b.setShowWhen(true);

        b.setLocalOnly(false)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null);
        b.setCategory(null)
                .setColor(0)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setPublicVersion(null)
                .setSound(compatNotification.sound, compatNotification.audioAttributes);
        // Below API 28, people are added as plain strings. From API 28 on, they are converted
        // person objects, added further down.
        if (sdkInt < 28) {
            allPeople = PeopleLists.merge(PeopleLists.fromPersons(notifPersonList), allPeople);
        }
        if (allPeople != null && !allPeople.isEmpty()) {
            for (String person : allPeople) {
                b.addPerson(person);
            }
        }

        Bundle carExtras = null;
        if (invisibleActionList.size() > 0) {
            carExtras = new Bundle();
            Bundle wearExtras = carExtras.getBundle("android.car.EXTENSIONS");
            if (wearExtras == null) {
                wearExtras = new Bundle();
            }
            Bundle wearExtras2 = new Bundle(wearExtras);
            Bundle actions = new Bundle();
            // Each invisible action goes into a bundle keyed by its index as a string ("0", "1",
            // ...). The result is stored under the car extensions key.
            for (int i = 0; i < invisibleActionList.size(); i++) {
                String key = Integer.toString(i);
                NotificationAction action2 = invisibleActionList.get(i);
                Object lock = NotificationBundles.lock;
                Bundle bundle = new Bundle();
                bundle.putInt("icon", 0);
                bundle.putCharSequence("title", null);
                bundle.putParcelable("actionIntent", null);
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("android.support.allowGeneratedReplies", false);
                bundle.putBundle("extras", bundle2);
                bundle.putParcelableArray("remoteInputs", null);
                bundle.putBoolean("showsUserInterface", false);
                bundle.putInt("semanticAction", 0);
                actions.putBundle(key, bundle);
            }
            wearExtras.putBundle("invisible_actions", actions);
            wearExtras2.putBundle("invisible_actions", actions);
            carExtras.putBundle("android.car.EXTENSIONS", wearExtras);
            mExtras.putBundle("android.car.EXTENSIONS", wearExtras2);
        }
        b.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
        b.setBadgeIconType(0)
                .setSettingsText(null)
                .setShortcutId(null)
                .setTimeoutAfter(0)
                .setGroupAlertBehavior(0);
        // When a channel id is present, the per-notification sound, defaults, lights and vibration
        // are cleared, so the channel's settings alone decide how the notification alerts.
        if (!TextUtils.isEmpty(channelId)) {
            b.setSound(null)
                    .setDefaults(0)
                    .setLights( 0, 0, 0)
                    .setVibrate(null);
        }
        if (sdkInt >= 28) {
            Iterator<NotificationPerson> it = notifPersonList.iterator();
            while (it.hasNext()) {
                NotificationPerson next = it.next();
                b.addPerson(NotificationPerson.Platform.convert(next));
            }
        }
        // Q is API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationBuilderCompat.setBuilderFlag(b, true);
            NotificationBuilderCompat.configureBuilder(b);
        }


        return b.build();

    }

    /**
     * If no notification has been built yet, this gets the manager from the application instance.
     * It also stops DaemonService. Any exception is logged and swallowed.
     */
    public static void cancelAllNotifications(){
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancelAll();
            Intent intent = new Intent(BaseApplication.instance, DaemonService.class);
            BaseApplication.instance.stopService(intent);
        }catch (Exception e){
            LogUtils.log(String.format("%s---->清除通知栏指定通知(deleteAllNotify)：%s", TAG, e));
        }
    }

    public static void cancelNotification(int notifyId){
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(notifyId);
        }catch (Exception e){
            LogUtils.log(String.format("%s---->清除通知栏指定通知(deleteNotify)：%s", TAG, e));
        }
    }

    /**
     * Both preferences default to true. Sound on and vibration off gives soundChannelId, sound off
     * and vibration on gives vibrateChannelId, and both off gives noneChannelId. The result is
     * saved under the key "CommonNotificationUtils", which the show methods read.
     */
    public static void updateNotifyChannelPref(){
        String channelRuled = ALL_CHANNEL_ID;
        if(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifySound", true)
                && PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifyVibration", true)){
            channelRuled = ALL_CHANNEL_ID;
        }else if(PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifySound", true) &&
                !PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifyVibration", true)){
            channelRuled = SOUND_CHANNEL_ID;
        }else if(!PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifySound", true) &&
                PrefsUtil.getBoolean(BaseApplication.instance, "spKeyNotifyVibration", true)){
            channelRuled = VIBRATE_CHANNEL_ID;
        }else{
            channelRuled = NONE_CHANNEL_ID;
        }
        PrefsUtil.putString(BaseApplication.instance, DEFAULT_CHANNEL_ID, channelRuled);
    }

    /**
     * channelRules starts empty, so it is always read from preferences and falls back to
     * allChannelId. The vibration pattern and the raw sound are extra to the channel's own
     * alerting. A failure at any step is logged, and the steps after it are skipped.
     */
    public static void showNotification(Context context, int notifyId, boolean shake, boolean buzz, NotifyParams params, Intent intent) {
        String channelRules = "";
        try {
            if (TextUtils.isEmpty(channelRules)) {
                channelRules = PrefsUtil.getString(BaseApplication.instance, DEFAULT_CHANNEL_ID, ALL_CHANNEL_ID);
            }
            // This must run before notify, because it is what sets notificationManager.
            Notification buildNotification = buildNotification(context, params, channelRules, intent);
            // The increment comes after building, so the notification just built used the previous
            // code.
            requestCode = requestCode <= Integer.MAX_VALUE ? ++requestCode : 0;
            notificationManager.notify(notifyId, buildNotification);
            if(shake){
                // Get instance of Vibrator from current Context
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                //数组表示 间隔时间：等待0ms震动1000ms暂停1000ms震动1000ms，-1表示不循环
                v.vibrate(new long[]{0, 1000, 1000, 1000}, -1);
            }
            if(buzz){
                // MediaPlayer.create returns null when it cannot prepare the sound, which the next
                // line checks for.
                MediaPlayer mp = MediaPlayer.create(context, R.raw.sound);
                if (mp != null) {
                    mp.start();
                }
            }
        }catch (Exception e){
            LogUtils.log(String.format("%s---->自定义通知提示失败(showNotification)：%s", TAG, e));
        }
    }

    /**
     * Same as showNotification, but with no vibration or extra sound.
     */
    public static void showBasicNotification(BaseApplication context, int notifyId, NotifyParams params, Intent intent){
        String channelRules = PrefsUtil.getString(BaseApplication.instance, DEFAULT_CHANNEL_ID, ALL_CHANNEL_ID);
        try {
            Notification buildNotification = CommonNotificationUtils.buildNotification(context, params, channelRules, intent);
            requestCode = requestCode <= Integer.MAX_VALUE ? ++requestCode : 0;
            notificationManager.notify(notifyId, buildNotification);
        }catch (Exception e){
            LogUtils.log(String.format("%s---->通用通知提示失败(showNotification)：%s", TAG, e));
        }
    }

}
