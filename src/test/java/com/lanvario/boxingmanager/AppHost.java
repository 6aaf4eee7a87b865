package com.lanvario.boxingmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.lanvario.boxingmanager.back.MusicService;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapGuard;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.loadgame.LoadGamesTask;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.schedule.LeftoverActivity;
import com.lanvario.boxingmanager.shop.ShopArticle;
import com.lanvario.boxingmanager.training.TrainingReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The host's part of a device under Robolectric: what the device would provide to the app, and
 * following the app from screen to screen the way Android would start them.
 */
public final class AppHost {

    /** The controllers of the activities that launch() built for this run's app. */
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private AppHost() {
    }

    /**
     * Registers what a device provides: media for MediaPlayer.create, the app's music service for
     * its binders (Robolectric creates no service by itself), and the store's billing service (the
     * stand-in from stubs/) for PlayStoreConnection's bind intent.
     */
    static BillingServiceStandIn installDevice(Application app) {
        controllers.clear();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                music.get().onBind(null));
        music.get().onCreate();
        Map<String, String[]> catalogue = new HashMap<>();
        for (ShopArticle article : ShopArticle.values()) {
            catalogue.put(article.getShopArticleSku().getValue(), new String[] {
                    article.getCoinsAmount().getValue() + " coins", article.getMoneyAmount().getFormatted() });
        }
        BillingServiceStandIn billing = new BillingServiceStandIn(app, catalogue);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
        return billing;
    }

    /**
     * Starts the manifest's launcher activity and returns the screen that the splash opens after its
     * second, once that screen's background loading is done.
     */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity mainMenu = next(splash);
        // The menu is settled once its saved games are loaded (a first launch credits the coins then).
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread instanceof LoadGamesTask) {
                        return false;
                    }
                }
                return true;
            }
        });
        idle();
        return mainMenu;
    }

    /**
     * Creates a new game the app's way: from the main menu's "create" through the new-game screen
     * to the fight preview that it ends on, which is returned.
     */
    public static Activity createGame(Activity mainMenu) throws Exception {
        mainMenu.findViewById(R.id.main_create_game_button).performClick();
        idle();
        return nextWhenStarted(next(mainMenu));
    }

    /** Waits for the background task of a screen to start the next one, and starts it. */
    public static Activity nextWhenStarted(final Activity from) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from);
    }

    /** From a fight preview back to the office, then the office menu's entry that shows the given image. */
    public static Activity fromOfficeMenu(Activity preview, int entryImg) throws Exception {
        preview.onBackPressed();
        idle();
        Activity office = next(preview);
        office.findViewById(R.id.officeMenuMainBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        menuEntry((ViewGroup) office.findViewById(R.id.officeMenu), entryImg);
        return next(office);
    }

    /** Clicks the sub-button of an animated menu that shows the given drawable. */
    public static void menuEntry(ViewGroup menu, int drawable) {
        Bitmap image = BitmapCache.getInstance().getBitmap(drawable, menu.getResources()).getBitmap();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap() == image) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu button for drawable " + drawable);
    }

    /** The top bar's "go on", which must open a screen of the expected class. */
    public static <T extends Activity> T goOn(Activity office, Class<T> expected) throws Exception {
        office.findViewById(R.id.top_go_on).performClick();
        T next = next(office);
        if (next.getClass() != expected) {
            throw new AssertionError("go on opened " + next.getClass().getName() + ", not " + expected.getName());
        }
        return next;
    }

    /** The slot's training report, then its career finish, each by a go on; returns the office after them. */
    public static Activity trainingAndCareerFinish(Activity office) throws Exception {
        Activity report = goOn(office, TrainingReportActivity.class);
        report.onBackPressed();
        Activity leftover = goOn(next(report), LeftoverActivity.class);
        // the screen going off and on while the career finish runs neither stops nor repeats it
        screenOffAndOn(leftover);
        return nextWhenStarted(leftover);
    }

    /** The running game's current time slot. */
    public static int slot(Activity activity) throws Exception {
        return new GetCurrentTimeSlotCommand(activity).execute().getValue();
    }

    /** Builds and shows the activity that an intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return (T) controller.get();
    }

    /** Starts the activity that {@code from} asked for last, or fails when it asked for none. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return launch(intent);
    }

    /** Runs the main looper until the condition holds; background tasks of the app get up to 180 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }

    /** The user leaves the app (home key): every activity that launch() built and not destroyed pauses and stops. */
    public static void home() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop();
            }
        }
        idle();
    }

    /** The screen goes off and on over an activity that launch() built: it pauses, stops, restarts and resumes. */
    public static void screenOffAndOn(Activity activity) {
        controllerOf(activity).pause().stop().restart().resume();
    }

    /** Android ends an activity that launch() built and home() stopped, as it does in the background when it needs the memory. */
    public static void end(Activity activity) {
        controllerOf(activity).destroy();
        idle();
    }

    /** The device is turned over an activity that launch() built: Android recreates it from its saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T activity) {
        ActivityController<? extends Activity> controller = controllerOf(activity).recreate();
        idle();
        return (T) controller.get();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " was not launched");
    }

    /**
     * A new app process starts with the app's static singletons unset; under Robolectric the JVM
     * outlives one test's app, so they are unset here before the app is created again: the
     * database helpers, the audio singletons, the lifecycle handler with its listeners, the views
     * that the bitmap guard holds, and EventBus's default bus with its subscribers.
     */
    static void freshProcess() throws Exception {
        for (String type : new String[] { "db.GuardDatabaseHelper", "audio.AudioDispatcher", "audio.AudioEffects",
                "main.ApplicationLifecycleHandler" }) {
            unset(Class.forName("com.lanvario.boxingmanager." + type), "me");
        }
        clear(GameDatabaseHelper.class, "helperMap");
        clear(BitmapGuard.class, "map");
        unset(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> type, String mapField) throws Exception {
        Field f = type.getDeclaredField(mapField);
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    private static void unset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text and enabled state of every visible text view and button under a view. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(view.getClass().getSimpleName()).append(" \"").append(((TextView) view).getText())
                    .append("\"").append(view.isEnabled() ? "" : " (disabled)").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
