/*
 * Robolectric tests that open LockScreenPopup through LockTests.show and act on its views: the
 * clock page, the wallpaper fallback, pattern and keypad unlock, shuffled keys and the account's
 * cropped picture. Each test counts onDismiss calls from the popup's KeyguardListener in dismissed
 * and collects the account names that the manager's UN_LOCK_SUCCESS event reports in heard.
 * openLocked saves a password and mode before the popup is opened. errorShown reads the error
 * overlay by walking up from a page's tagged view.
 */
package com.norvomex.module.locks.keyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.theme.ThemeHolder;
import com.android.theme.ThemeResources;
import com.norvomex.module.cropview.main.CropViewManager;
import com.norvomex.module.locks.LockApplication;
import com.norvomex.module.locks.LockTests;
import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.MyFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPopupTest {

    private LockApplication app;
    /**
     * Incremented by the KeyguardListener that open() sets, so it counts dismissals of the popup.
     */
    private int dismissed;
    /**
     * Account names passed to notifyUnlock; it stays empty while no unlock has succeeded.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        app = LockTests.start();
        // Registered once per test, before any popup exists, so every unlock that succeeds is
        // recorded.
        LockWidgetManager.getInstance().setEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS, new IWidgetEvent.UnlockEvent() {
            @Override
            public void notifyUnlock(String accountName) {
                heard.add(accountName);
            }
        });
    }

    /**
     * The callback is set before the root view is shown, so a dismissal that happens during
     * showing is still counted.
     */
    private LockScreenPopup open() {
        LockScreenPopup popup = new LockScreenPopup(app);
        popup.setCallback(new KeyguardListener() {
            @Override
            public void onDismiss() {
                dismissed++;
            }
        });
        LockTests.show(popup.getRootView());
        return popup;
    }

    private LockScreenPopup openLocked(String password, LockWidgetManager.PasswordMode mode) {
        // savePassword returns the manager, so the mode is set on the same instance, and both are
        // stored before open() builds the popup.
        LockWidgetManager.getInstance().savePassword("admin", password).setPasswordMode(mode);
        KeyguardHelper.setScreenlockPasswordEnabled(true);
        return open();
    }

    // The error message is inflated over the unlock page, as its last child
    private boolean errorShown(LockScreenPopup popup, String pageTag) {
        // The tagged view must sit under a MyFrameLayout (or be one); the loop climbs parents
        // until it reaches that page.
        View view = popup.getRootView().findViewWithTag(pageTag);
        while (!(view instanceof MyFrameLayout)) view = (View) view.getParent();
        ViewGroup page = (ViewGroup) view;
        return page.getChildAt(page.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutPasswordItOpensOnTheScreenLockPageAndASwipeDismisses() {
        LockScreenPopup popup = open();
        View root = popup.getRootView();
        // Two pages: page 0 is the swipe-away page and page 1 is the clock; with no password the
        // pager starts on 1.
        assertEquals(2, LockScreenPopup.pager.getAdapter().getCount());
        assertEquals(1, LockScreenPopup.pager.getCurrentItem());
        TextView time = (TextView) root.findViewById(LocksResources.Id.ivy_module_popup_bv_time);
        TextView date = (TextView) root.findViewById(LocksResources.Id.ivy_module_popup_bv_date);
        int textColor = ThemeHolder.getTheme().getColor("ivy_module_popup_screenlock_text_view_color");
        assertEquals(TimeUtils.getTime(), time.getText().toString());
        assertEquals(TimeUtils.getDate(app), date.getText().toString());
        assertEquals(textColor, time.getCurrentTextColor());
        assertEquals(textColor, date.getCurrentTextColor());
        // The ad container stays invisible because AndroidSdk.hasNativeAd in the stubs always
        // returns false.
        assertEquals(View.INVISIBLE, root.findViewById(LocksResources.Id.ivy_module_popup_bv_ad_par).getVisibility());
        assertTrue(root.getBackground() instanceof BitmapDrawable);
        assertTrue(LockConfig.isShown());

        // Moving the static pager to page 0 stands in for the swipe; it dismisses the popup once,
        // with no unlock needed.
        LockScreenPopup.pager.setCurrentItem(0);
        assertEquals(1, dismissed);

        // release() is what clears the shown flag; dismissal alone is not checked for that here.
        popup.release();
        assertFalse(LockConfig.isShown());
    }

    @Test
    public void aThemeWithoutWallpaperGivesTheBundledOne() {
        // A theme that answers null to every property has no wallpaper name, so the popup must
        // fall back to its bundled drawable.
        ThemeHolder.setTheme(new ThemeResources(app) {
            @Override
            public String getProperty(String name) {
                return null;
            }
        });
        View root = open().getRootView();
        assertEquals(LocksResources.Drawable.ivy_module_popup_beijing, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theSavedPatternUnlocksAndAWrongOneShowsTheError() {
        LockScreenPopup popup = openLocked("1235", LockWidgetManager.PasswordMode.PATTERN);
        LockPatternView patternView = (LockPatternView) popup.getRootView().findViewWithTag("ivy_module_popup_lpv_lock");

        assertFalse(errorShown(popup, "ivy_module_popup_lpv_lock"));
        // Cell indices are 0-based and the saved digits are 1-based, so 0,1,2,5 gives 1236, which
        // does not match 1235.
        LockTests.draw(patternView, 0, 1, 2, 5);
        assertEquals(0, dismissed);
        assertTrue(heard.isEmpty());
        assertTrue(errorShown(popup, "ivy_module_popup_lpv_lock"));
        // Advances the main looper by 500 ms so that anything the wrong attempt posted with a
        // delay runs before the next draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // 0,1,2,4 gives 1,2,3,5, which matches the saved pattern, so the popup dismisses once and
        // reports admin.
        LockTests.draw(patternView, 0, 1, 2, 4);
        assertEquals(1, dismissed);
        assertEquals(Arrays.asList("admin"), heard);
    }

    private void press(View root, String... tags) {
        for (String tag : tags) {
            // Tags are given without the common prefix; a tag that matches no view makes
            // findViewWithTag return null here.
            root.findViewWithTag("ivy_module_popup_" + tag).performClick();
        }
    }

    @Test
    public void theSavedDigitsUnlockTheKeypadAndWrongOnesShowTheError() {
        LockScreenPopup popup = openLocked("1234", LockWidgetManager.PasswordMode.KEYPAD);
        View root = popup.getRootView();

        assertFalse(errorShown(popup, "ivy_module_popup_passwd_dot_id"));
        press(root, "button5", "button6", "button7", "button8");
        assertEquals(0, dismissed);
        assertTrue(errorShown(popup, "ivy_module_popup_passwd_dot_id"));

        // The backspace removes the 9, so the digits entered are 1,2,3,4.
        press(root, "button1", "button2", "button9", "backspace", "button3", "button4");
        assertTrue(dismissed > 0);
        assertTrue(heard.contains("admin"));
    }

    @Test
    public void randomKeysShuffleTheDigitsAndEachKeyEntersWhatItShows() {
        LockConfig.setRandomKey(true);
        View root = openLocked("1234", LockWidgetManager.PasswordMode.KEYPAD).getRootView();
        Set<String> labels = new HashSet<String>();
        int moved = 0;
        Button[] byLabel = new Button[10];
        // Every label must parse as 0–9, or byLabel can't index it; a repeated label would
        // overwrite a slot.
        for (int i = 0; i < 10; i++) {
            Button button = (Button) root.findViewWithTag("ivy_module_popup_button" + i);
            String label = button.getText().toString();
            labels.add(label);
            byLabel[Integer.parseInt(label)] = button;
            if (!label.equals(String.valueOf(i))) moved++;
        }
        // Ten distinct labels mean the shuffle kept each digit once, and a nonzero moved count
        // means at least one key shows a digit other than its tag.
        assertEquals(10, labels.size());
        assertNotEquals(0, moved);

        // Keys are pressed by the digit they show, not by their tag, so this proves that a key
        // enters its visible label.
        for (int digit = 1; digit <= 4; digit++) {
            byLabel[digit].performClick();
        }
        assertTrue(dismissed > 0);
    }

    @Test
    public void theAccountsCroppedPictureShowsOnThePage() {
        // Only the password is saved; the screen-lock password is not enabled, yet the account's
        // cropped picture still shows.
        LockWidgetManager.getInstance().savePassword("admin", "1234");
        ImageView crop = (ImageView) open().getRootView().findViewById(LocksResources.Id.iv_crop);
        assertEquals(View.VISIBLE, crop.getVisibility());
        // Robolectric's bitmaps record the file that they were decoded from
        assertEquals(CropViewManager.getInstance().getPath("admin"),
                shadowOf(((BitmapDrawable) crop.getDrawable()).getBitmap()).getCreatedFromPath());
    }
}
