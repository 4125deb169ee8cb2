/*
 * Builds a lock-screen popup as a two-page ViewPager and checks the unlock input entered on it.
 * The constructor reads stored account names, inflates the popup and then runs initViews and
 * applyWallpaper. addUnlockPage puts page 0 in place: a pattern or keypad page if the keyguard is
 * locked and account names exist, otherwise a plain layout. Page 1 is a battery view or a
 * screen-lock view with time, date, an optional cropped image and a native ad, and the pager opens
 * on it. Swiping dims a black mask, and a matching pattern or password dismisses through the
 * callback. release() frees bitmaps and the ad view and detaches all views.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.client.AndroidSdk;
import com.android.client.ClientNativeAd;
import com.android.theme.ThemeHolder;
import com.android.theme.ThemeResources;
import com.norvomex.module.cropview.main.CropViewManager;
import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.applock.AppLockController;
import com.norvomex.module.locks.applock.PasswdDot;
import com.norvomex.module.locks.battery.BatteryData;
import com.norvomex.module.locks.data.LockModel;
import com.norvomex.module.locks.account.LockSettings;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.container.LockPreferences;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.MyFrameLayout;
import com.norvomex.module.locks.view.PatternUtils;
import com.norvomex.module.locks.view.RedotImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockScreenPopup implements ViewPager.OnPageChangeListener {

    /**
     * Static, so it holds the pager of whichever popup last ran initViews; release() clears its
     * adapter.
     */
    public static MyViewPager pager;
    private ViewGroup rootView;
    private List<View> pages;
    private View currentPage;
    private View normalView;
    private ImageView imageView;
    RedotImageView dlyView;
    RedotImageView persistentIcon;
    ImageButton overflowButton;
    MyFrameLayout frame;
    Bitmap tempBitmap;
    LockModel model;
    Bitmap image;
    private View popupView;
    public Context context;
    private FrameLayout backgroundFrame;
    private LayoutInflater inflater;
    private TextView appNameText;
    private PagePagerAdapter adapter;
    private TextView timeText;
    private TextView dateText;
    private ImageView blackMask;
    View graphView;
    LinearLayout errorLayout;
    private PasswdDot passwdDot;
    Button usePatternButton;
    TextView countdownText;
    String accountNamesText;
    /**
     * Names split from the comma-separated ACCOUNT_NAMES preference; the unlock listeners check
     * the entered input against the stored password of each name.
     */
    String[] accountNames;
    /**
     * Invoked directly by both unlock listeners, so setCallback must be called before a pattern or
     * password can be entered.
     */
    public KeyguardListener callback;
    BatteryData batteryData;
    BatteryView batteryView;

    /**
     * Context is assigned before initViews because initViews and the page builders inflate and
     * read resources through it.
     */
    public LockScreenPopup(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.accountNamesText =  LockPreferences.get(LockWidgetManager.getInstance().getContext(),"ACCOUNT_NAMES", "");
        this.accountNames = accountNamesText.split(",");
        this.popupView = this.inflater.inflate(
                LocksResources.Layout.ivy_module_popup_testviewpager, null);
        this.backgroundFrame = (FrameLayout) this.popupView
                .findViewById(LocksResources.Id.ivy_module_popup_view_bac);
        this.context = context;
        initViews();
        applyWallpaper();
    }

    public View getRootView() {
        return rootView;
    }

    public void setCallback(KeyguardListener callback) {
        this.callback = callback;
    }

    public void initViews() {
        rootView = (ViewGroup) popupView;
        pages = new ArrayList<View>();
        // Only a locked keyguard gets a credential page; otherwise page 0 is a plain layout, and
        // reaching it dismisses the popup (see onPageSelected).
        boolean unlockPage = KeyguardHelper.isKeyguardLocked();
        addUnlockPage(unlockPage);
        // At construction updateBattery has not run yet, so batteryData is null and the stored
        // "battery" setting, default 20, gives the first level shown.
        final int batteryLevel = LockSettings.getInt("battery", 20);
        batteryView = new BatteryView(context, LocksResources.Layout.ivy_module_popup_battery_view,
                batteryData != null ? batteryData.getLevel() : batteryLevel, false, true);
        // Inflated in both branches because the time and date views are looked up in this layout
        // below, even when the battery view is the page that is shown.
        screenLockView = inflater.inflate(LocksResources.Layout.ivy_module_popup_screen_lock_view, null);
        if (LockConfig.isPopupEnabled()) {
            batteryView.setCompact(true);
            pages.add(batteryView.getView());
            // In this branch adContainer stays unset and setupNativeAd is not called.
            adParent = batteryView.getContainer();
        } else {
            pages.add(screenLockView);
            adParent = (LinearLayout) screenLockView.findViewById(LocksResources.Id.ivy_module_popup_bv_ad_par);
            adContainer = (LinearLayout) screenLockView.findViewById(LocksResources.Id.ivy_module_popup_bv_ad_view);
            cropImage = (ImageView) screenLockView.findViewById(LocksResources.Id.iv_crop);
            cropBitmap = BitmapFactory.decodeFile(CropViewManager.getInstance().getPath(LockWidgetManager.getInstance().getAccountName()));
            // decodeFile returns null if no cropped image exists for the current account, and the
            // image view is then hidden.
            if (cropBitmap == null) {
                cropImage.setVisibility(View.GONE);
            } else {
                cropImage.setImageBitmap(cropBitmap);
            }
            setupNativeAd();
        }
        this.timeText = (TextView) screenLockView
                .findViewById(LocksResources.Id.ivy_module_popup_bv_time);
        this.dateText = (TextView) screenLockView
                .findViewById(LocksResources.Id.ivy_module_popup_bv_date);
        this.timeText.setTextColor(ThemeHolder.getTheme().getColor(
                "ivy_module_popup_screenlock_text_view_color"));
        this.dateText.setTextColor(ThemeHolder.getTheme().getColor(
                "ivy_module_popup_screenlock_text_view_color"));
        this.blackMask = (ImageView) popupView.findViewById(LocksResources.Id.ivy_module_popup_black_mask);
        pager = (MyViewPager) popupView.findViewById(LocksResources.Id.ivy_module_popup_myMainDialog_viewpager);
        adapter = new PagePagerAdapter(pages);
        pager.setAdapter(adapter);
        // Paired with setShown(false) in release().
        LockConfig.setShown(true);
        pager.addOnPageChangeListener(this);
        // Starts on page 1, so the user swipes back to page 0 to reach the unlock page.
        pager.setCurrentItem(1);
        updateTimeAndDate();
    }

    private void addUnlockPage(boolean unlockPage) {
        if (unlockPage) {
            // An empty preference means no account has a password, so no credential page is built
            // even when the keyguard is locked.
            if (accountNamesText.length() > 0) {

                LockWidgetManager.PasswordMode mode = LockWidgetManager.getInstance().getPasswordMode();
                if (mode == LockWidgetManager.PasswordMode.KEYPAD)
                    currentPage = createPasswdPage();
                else
                    currentPage = createPatternPage();

                // Views are looked up by tag, not by id, because both page layouts are inflated by
                // name through inflateLayout.
                this.appNameText = (TextView) currentPage.findViewWithTag("ivy_module_popup_app_name");
                this.dlyView = (RedotImageView) currentPage.findViewWithTag("ivy_module_popup_dly");
                this.persistentIcon = (RedotImageView) currentPage.findViewWithTag("ivy_module_popup_icon_persistent");
                this.overflowButton = (ImageButton) currentPage.findViewWithTag("ivy_module_popup_overflow_id");

                currentPage.setBackgroundColor(
                        context.getResources().getColor(
                                LocksResources.Color.ivy_module_popup_transparent));
                dlyView.setVisibility(View.GONE);
                persistentIcon.setVisibility(View.GONE);
                overflowButton.setVisibility(View.GONE);
                appNameText.setVisibility(View.GONE);
                pages.add(currentPage);
            } else {
                normalView = inflater.inflate(LocksResources.Layout.ivy_module_popup_nor, null);
                pages.add(normalView);
            }
        } else {
            View view = inflater.inflate(LocksResources.Layout.ivy_module_popup_nor, null);
            pages.add(view);
        }
    }


    LinearLayout adParent;
    LinearLayout adContainer;
    private ImageView cropImage;

    private View screenLockView;
    private View nativeAdView;

    private void setupNativeAd() {

        // With no ad available, the parent is made INVISIBLE instead of GONE, so it keeps its
        // space in the layout.
        if (!AndroidSdk.hasNativeAd("screenlock", 2)) {
            Log.d("aaa","----risv3");
            adParent.setVisibility(View.INVISIBLE);
            return;
        }
        // Release the previously shown ad view before taking a new one
        if (nativeAdView != null) {
            AndroidSdk.destroyNativeAdView("screenlock", nativeAdView);
        }
        nativeAdView = AndroidSdk.peekNativeAdViewWithLayout("screenlock", 2,
                LocksResources.Layout.ivy_module_popup_native_ad_lockscreen, new ClientNativeAd.NativeAdClickListener() {

                    @Override
                    public void onNativeAdClicked(ClientNativeAd clientNativeAd) {

                    }
                });
        // The ad is attached only if the view was obtained and the container exists; in every
        // other case the parent is made invisible.
        if (null != nativeAdView && adContainer != null) {
            adParent.setVisibility(View.VISIBLE);
            adContainer.addView(nativeAdView);
            Log.d("aaa","----risv1");
        } else {
            adParent.setVisibility(View.INVISIBLE);
            Log.d("aaa","----risv2");
        }
    }


	private Bitmap cropBitmap;
    private Bitmap wallpaper;
    /**
     * Uses the theme's screen-lock wallpaper if one loads; otherwise it falls back to the bundled
     * default drawable. The bitmap is kept so release() can recycle it.
     */
    public void applyWallpaper() {
        ThemeResources theme = ThemeHolder.getTheme();
        if (theme != null) {
            this.wallpaper = theme.loadBitmap(theme
                    .getProperty("ivy_module_theme_screenlock_wallpaper"));
        }
        if (this.wallpaper != null) {
            popupView.setBackgroundDrawable(new BitmapDrawable(wallpaper));
        } else {
            popupView.setBackgroundResource(LocksResources.Drawable.ivy_module_popup_beijing);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Dims the background in proportion to the scroll offset of the first two pages
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Exactly two pages exist, so position 0 covers the whole swipe. For example, at offset
        // 0.4 on the way to page 1, alpha is (1 - 0.4) * 150 = 90; the mask is at 150 on page 0
        // and 0 on page 1.
        switch (position) {
            case 0:
                this.blackMask.setBackgroundColor(Color.argb(
                        (int) ((1 - positionOffset) * 150), 0, 0, 0));
                break;
            case 1:
                this.blackMask.setBackgroundColor(Color.argb(
                        (int) (positionOffset * 150), 0, 0, 0));
                break;
        }
    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                AndroidSdk.track("Screen解锁界面","锁屏展示_1","",1);
                // When page 0 is only the plain layout, there is no credential to check, so
                // landing on it dismisses the popup at once.
                if (!KeyguardHelper.isKeyguardLocked()) {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
                break;
        }
    }


    /**
     * Resolves the layout by name at runtime through getIdentifier and inflates it without
     * attaching, because the pager adapter adds the page later. The result is cast to
     * MyFrameLayout, so the named layout must have that type as its root.
     */
    public MyFrameLayout inflateLayout(String name, ViewGroup rootView) {
        int layout = context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
        return (MyFrameLayout) LayoutInflater.from(context).inflate(layout,
                rootView, false);
    }

    LockPatternView patternView;
    UnlockCallback unlockCallback;

    public View createPatternPage() {
        this.graphView = inflateLayout("ivy_module_popup_graph_view", rootView);
        View root = this.graphView;
        errorLayout = (LinearLayout) root.findViewWithTag("ivy_module_popup_error_message_lin");
        countdownText = (TextView) root.findViewById(LocksResources.Id.ivy_module_popup_error_countdown);
        root.findViewWithTag("ivy_module_popup_passwd_cancel").setVisibility(View.GONE);
        patternView = (LockPatternView) root.findViewWithTag("ivy_module_popup_lpv_lock");
        // The final local copy lets the listener and the delayed clear keep working after
        // release() sets the field to null.
        final LockPatternView patternView = this.patternView;
        // The stub for the forbidden layout is added to the page root and handed to
        // AppLockController, which decides when to inflate or show it.
        ViewStub forbiddenViewStub = new ViewStub(LockWidgetManager.getInstance().getContext(), LocksResources.Layout.ivy_module_popup_forbidden);
        ((MyFrameLayout) root).addView(forbiddenViewStub);
        final AppLockController appLock = new AppLockController(forbiddenViewStub);
        appLock.init();
        root.setTag(null);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // Each account name is checked, and the loop does not stop at a match. If several
                // accounts share the same pattern, the dismiss, unlock, tracking and notification
                // steps run once for each of them.
                boolean noMatch = true;
                for (String name : accountNames)
                    if (PatternUtils.toText(pattern).equals(LockWidgetManager.getInstance().getPassword(name))) {
                        callback.onDismiss();
                        appLock.unlock();
                        patternView.clearPattern();
                        noMatch = false;
                        AndroidSdk.track("Screen解锁界面", "锁屏解锁成功_2", "", 1);
                        if (unlockCallback != null) {
                            unlockCallback.onUnlocked();
                        }
                        // An unlock-success listener, if one is registered with the widget
                        // manager, is told which account name matched.
                        IWidgetEvent.UnlockEvent unlockEvent = (IWidgetEvent.UnlockEvent) LockWidgetManager.getInstance().getEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS);
                        if (null != unlockEvent) {
                            unlockEvent.notifyUnlock(name);
                        }
                    }
                // On a mismatch the error view is shown and the pattern is drawn as wrong, then
                // cleared after 500 ms on the main thread so the user can try again.
                if (noMatch) {
                    appLock.showError();
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            patternView.clearPattern();
                        }
                    }, 500);
                }
            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

            }
        });
        // Starts the page with an empty grid.
        patternView.clearPattern();
        return root;
    }


    /**
     * Builds the keypad page. Digits go into PasswdDot, which calls onPasswordEntered with the
     * entered string, and the backspace button removes the last digit.
     */
    private View createPasswdPage() {
        currentPage = inflateLayout("ivy_module_popup_passwd", rootView);
        final View root = currentPage;
        passwdDot = (PasswdDot) root.findViewWithTag("ivy_module_popup_passwd_dot_id");
        final PasswdDot passwdDot = this.passwdDot;
        usePatternButton = (Button) root.findViewWithTag("ivy_module_popup_use_pattern");
        usePatternButton.setVisibility(View.GONE);
        ViewStub forbiddenViewStub = new ViewStub(LockWidgetManager.getInstance().getContext(), LocksResources.Layout.ivy_module_popup_forbidden);
        ((MyFrameLayout) root).addView(forbiddenViewStub);
        // The AppLockController is stored on the PasswdDot so the listener below can unlock
        // through it.
        passwdDot.appLock = new AppLockController(forbiddenViewStub);
        passwdDot.appLock.init();
        root.setTag(null);
        passwdDot.setPasswordListener(new PasswdDot.PasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                // As with the pattern, every account whose password equals the input gets the full
                // success sequence. Unlike the pattern page, a mismatch triggers nothing here.
                for (String name : accountNames)
                    if (password.equals(LockWidgetManager.getInstance().getPassword(name))) {
                        passwdDot.appLock.unlock();
                        passwdDot.reset();
                        callback.onDismiss();
                        AndroidSdk.track("Screen解锁界面", "锁屏解锁成功_2", "", 1);
                        if (unlockCallback != null) {
                            unlockCallback.onUnlocked();
                        }
                        IWidgetEvent.UnlockEvent unlockEvent = (IWidgetEvent.UnlockEvent) LockWidgetManager.getInstance().getEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS);
                        if (null != unlockEvent) {
                            unlockEvent.notifyUnlock(name);
                        }
                    }
            }
        });
        passwdDot.reset();
        root.findViewWithTag("ivy_module_popup_backspace").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LockConfig.isInputFeedbackEnabled())
                            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        passwdDot.deleteLast();
                    }
                });
        String[] digitBtns = new String[]{"ivy_module_popup_button0",
                "ivy_module_popup_button1", "ivy_module_popup_button2",
                "ivy_module_popup_button3", "ivy_module_popup_button4",
                "ivy_module_popup_button5", "ivy_module_popup_button6",
                "ivy_module_popup_button7", "ivy_module_popup_button8",
                "ivy_module_popup_button9"};
        // Randomize the keypad: each digit moves together with its background
        if (LockConfig.isRandomKeyEnabled()) {
            List<DigitButton> buttons = new ArrayList<DigitButton>();
            Button[] btns = new Button[10];
            for (int i = 0; i < digitBtns.length; i++) {
                Button btn = (Button) root.findViewWithTag(digitBtns[i]);
                DigitButton button = new DigitButton(i, btn.getBackground());
                buttons.add(button);
                btns[i] = btn;
            }
            Collections.shuffle(buttons);
            for (int i = 0; i < btns.length; i++) {
                Button btn = btns[i];
                // These slots and the holder's background reference are dropped once used, so the
                // temporary lists hold no views or drawables.
                btns[i] = null;
                DigitButton button = buttons.get(i);
                btn.setText(button.digit + "");
                btn.setBackgroundDrawable(button.background);
                button.clearBackground();
            }
            buttons.clear();
        }
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LockConfig.isInputFeedbackEnabled())
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                    | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                Button button = (Button) v;
                // The digit is read from the button's text, not from its tag, so a shuffled key
                // still enters the number it displays.
                passwdDot.setNumber(button.getText().charAt(0));
            }
        };
        for (String digit : digitBtns) {
            root.findViewWithTag(digit).setOnClickListener(listener);
        }
        return currentPage;
    }

    /**
     * Must run once, after the popup is no longer shown. It recycles the wallpaper, crop and temp
     * bitmaps, destroys the ad view, empties the page list and detaches all views. After this the
     * instance cannot be reused, because rootView, popupView and pages are null.
     */
    public void release() {
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
        if (cropBitmap != null) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
        if (wallpaper != null) {
            wallpaper.recycle();
            wallpaper = null;
        }

        if (nativeAdView != null) {
            AndroidSdk.destroyNativeAdView("screenlock", nativeAdView);
            nativeAdView = null;
        }
        // The adapter holds this same list, so clearing it leaves the pager with no pages before
        // its adapter is removed below.
        pages.clear();
        patternView = null;
        rootView.removeAllViews();
        popupView.setBackgroundDrawable(null);
        popupView = null;
        rootView = null;
        pages = null;
        dlyView = null;
        persistentIcon = null;
        graphView = null;
        pager.setAdapter(null);
        frame = null;
        imageView = null;
        usePatternButton = null;
        model = null;
        image = null;
        LockConfig.setShown(false);
        System.gc();
    }

    /**
     * Time and date are written into the screen-lock view's text fields; the battery view is
     * refreshed at the same moment.
     */
    public void updateTimeAndDate() {
        this.timeText.setText(TimeUtils.getTime());
        this.dateText.setText(TimeUtils.getDate(context.getApplicationContext()));
        batteryView.refresh();
    }

    /**
     * The first call creates BatteryData from the battery intent, and later calls update and
     * refresh it. The result is then pushed to the battery view.
     */
    public void updateBattery(Intent intent) {
        if (batteryData == null)
            batteryData = new BatteryData(context, intent);
        else {
            batteryData.updateIntent(intent);
            batteryData.refresh();
        }
        if (batteryView != null)
            batteryView.update(batteryData);
    }

    /**
     * Serves the popup's page list by position, and each page view serves as its own key object.
     */
    public class PagePagerAdapter extends PagerAdapter {
        /**
         * The same list instance that LockScreenPopup fills and that release() clears.
         */
        private List<View> views;

        public PagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            // A View can have only one parent, so a page still attached elsewhere is detached
            // before the pager adds it.
            if (v != null && v.getParent() != null) {
                ViewGroup parent = (ViewGroup) v.getParent();
                parent.removeView(v);
            }
            container.addView(v);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Pairs a digit with the background of the button it came from, so both move together when the
     * keypad is shuffled.
     */
    public static class DigitButton {
        int digit;
        Drawable background;

        public DigitButton(int digit, Drawable background) {
            this.digit = digit;
            this.background = background;
        }

        public void clearBackground() {
            this.background = null;
        }
    }


    /**
     * Called after a successful unlock on either credential page, if it is set.
     */
    public interface UnlockCallback {
        void onUnlocked();
    }

    /**
     * A listener whose onDismiss does nothing.
     */
    KeyguardListener noopCallback = new KeyguardListener() {
        @Override
        public void onDismiss() {

        }
    };
}
