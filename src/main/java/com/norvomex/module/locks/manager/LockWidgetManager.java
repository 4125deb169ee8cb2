/*
 * Acts as a process-wide singleton that starts the lock services, launches password setup and
 * unlock screens, and stores the password mode and per-account passwords. Call getInstance() and
 * then init(context) before any call that reads the stored context, such as getPasswordMode,
 * setPasswordMode or showView. showView creates the in-window unlock overlay in unlockContainer
 * and unlockPanel, and dismissListener tears it down, so at most one overlay is referenced at a
 * time. Event values sit in a static map shared by all callers.
 */
package com.norvomex.module.locks.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.core.common.SdkCache;
import com.norvomex.module.locks.PopupWork;
import com.norvomex.module.locks.applock.SetupPattern;
import com.norvomex.module.locks.applock.UnlockActivity;
import com.norvomex.module.locks.applock.UnlockWidgetContainer;
import com.norvomex.module.locks.applock.UnlockPanel;
import com.norvomex.module.locks.battery.BatteryService;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.container.LockPreferences;
import com.norvomex.module.locks.keyguard.KeyguardHelper;
import com.norvomex.module.locks.keyguard.KeyguardListener;
import com.norvomex.module.locks.account.LockSettings;

import java.util.HashMap;

/**
 * 订制锁屏界面显示内容
 */
public final class LockWidgetManager {
	private PasswordMode passwordMode = PasswordMode.PATTERN;
	private static volatile LockWidgetManager instance = null;
	UnlockWidgetContainer unlockContainer;
	UnlockPanel unlockPanel;
	/**
	 * Filled only through setEventValue, so every stored value is an instance of its key's
	 * getType().
	 */
	private static final HashMap<IWidgetEvent.EventType, Object> widgetValues = new HashMap<IWidgetEvent.EventType, Object>();
	
	// Removes the unlock overlay once it has been dismissed
	private KeyguardListener dismissListener = new KeyguardListener() {
		@Override
		public void onDismiss() {
			// When no overlay is held this does nothing, which lets showView call it before
			// building a new one.
			if(unlockContainer != null){
				unlockContainer.dismiss();
				if(unlockPanel != null){
					unlockPanel.release();
				}
				// Clearing both references lets the next showView start fresh and makes a repeated
				// onDismiss a no-op.
				unlockContainer = null;
				unlockPanel = null;
			}
		}
	};
	
	private Context context;
	public Context getContext(){
		return context;
	}
	
	/**
	 * 初始化锁屏数据
	 */
	public LockWidgetManager init(Context context) {
        LockConfig.init(context);
        context.startService(new Intent(context, PopupWork.class));
        context.startService(new Intent(context, BatteryService.class));
		if (context == null) {
			throw new Error("LockWidgetManager.init() method context is null!!");
		}
		// Only the first init keeps a context, and it keeps the application context rather than
		// the one passed in. LockConfig and the two services are started again on every call.
		if (this.context == null) {
			this.context = context.getApplicationContext();
			LockSettings.setInitialized(true);
		}
		return this;
	}

	/**
	 * 启动密码设置界面（何种密码类型由当前设置为准）
	 */
	public LockWidgetManager startPasswordSetup(Context context, String accountName){
		// The "set" extra is byte 0 for keypad and 1 for pattern, matching PasswordMode.getMode().
		// With no stored mode this sends 1. NEW_TASK is required because the caller's context may
		// not be an activity.
		context.startActivity(new Intent(context, SetupPattern.class)
		.putExtra("accountName", accountName)
		.putExtra("set", getPasswordMode() == PasswordMode.KEYPAD ? (byte) 0 : (byte) 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}
	
	public LockWidgetManager startKeypadSetup(Context context, String accountName){
		context.startActivity(new Intent(context, SetupPattern.class)
		.putExtra("accountName", accountName)
		.putExtra("set", (byte) 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}
	
	public LockWidgetManager startPatternSetup(Context context, String accountName){
		context.startActivity(new Intent(context, SetupPattern.class)
		.putExtra("accountName", accountName)
		.putExtra("set", (byte) 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}
	
	public String getAccountName(){
		return LockConfig.getAccountName();
	}
	
	public LockWidgetManager savePassword(String accountName, String password){
		LockSettings.getAccount(accountName).setPassword(password);
		// Uses the same "launcher_applock_passwd_" plus account key that getPassword reads, and
		// also updates the account in LockSettings.
		SdkCache.cache().cache("launcher_applock_passwd_" + accountName, password.getBytes(), false);
		return this;
	}
	
	public String getPassword(String accountName){
		// Returns the empty string when nothing is cached for the account, so callers never
		// receive null.
		return SdkCache.cache().readText("launcher_applock_passwd_" + accountName, false, false) == null?"":(SdkCache.cache().readText("launcher_applock_passwd_" + accountName, false, false));
	}
	
	public PasswordMode getPasswordMode() {
		// The mode is stored as an int under "_PASSWORD_MODE_". A missing value yields PATTERN's
		// 1, and parseMode turns any value other than 0 into PATTERN.
		return PasswordMode.parseMode(LockPreferences.getInt(context, "_PASSWORD_MODE_", PasswordMode.PATTERN.getMode()));
	}

	public LockWidgetManager setPasswordMode(PasswordMode passwordMode) {
		// Writes and reloads LockSettings only on a real change; setting KEYPAD while already
		// KEYPAD does nothing.
		if(passwordMode != getPasswordMode()){
			LockPreferences.putValue(context, "_PASSWORD_MODE_", passwordMode.getMode());
			LockSettings.reload();
		}
		return this;
	}
	
	/**
	 * 显示要查看的类型
	 */
	public LockWidgetManager showView(ViewType viewType) {
		switch (viewType) {
		case SCREEN_LOCK_VIEW:
			KeyguardHelper.showScreenLock(context);
			break;
		case UNLOCK_VIEW:
			// Dismisses and releases any overlay still showing, so it is not left on screen once
			// its references are replaced.
			dismissListener.onDismiss();
			this.unlockContainer = new UnlockWidgetContainer.ContainerBuilder().setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setInitPark(1).build(context);
			this.unlockPanel = new UnlockPanel(context);
			// When the panel reports a dismissal, the listener removes this container and clears
			// both fields.
			unlockPanel.setDismissListener(dismissListener);
			View view = unlockPanel.getView();
			// The panel view fills the container, centered, as a full-screen TYPE_SYSTEM_ERROR
			// window.
			unlockContainer.addView(view, unlockContainer.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER,WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |WindowManager.LayoutParams.FLAG_FULLSCREEN));
			unlockContainer.show();
			break;
		case UNLOCK_VIEW_ACTIVITY:
			context.startActivity(new Intent(context, UnlockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			Log.e("mtt", "unlock");
			break;

		case BATTERY_VIEW:
			BatteryService.show(context, true);
			break;
		default:
			break;
		}
		return this;
	}

	/**
	 * 设置事件对应的值
	 */
	public LockWidgetManager setEventValue(IWidgetEvent.EventType eventType,Object value) {
		if(value != null ){
		    // Null values and values that are not instances of the event's getType() are ignored,
		    // and any earlier value is kept.
		    if(eventType.getType().isInstance(value)){
		    	widgetValues.put(eventType, value);
		    }
		}
		return this;
	}
	
	/**
	 * 根据事件类型返回相应的参数对象(object)
	 */
	public Object getEventValue(IWidgetEvent.EventType eventType){
		// Returns null for event types that were never set.
		return widgetValues.get(eventType);
	}

	/**
	 * 显示界面类型
	 */
	public enum ViewType {
		UNLOCK_VIEW("UNLOCK_VIEW", 0), UNLOCK_VIEW_ACTIVITY(
				"UNLOCK_VIEW_ACTIVITY", 1), SCREEN_LOCK_VIEW(
				"SCREEN_LOCK_VIEW", 2),  BATTERY_VIEW("BATTERY_VIEW", 3);
		private final String name;
		private final int type;

		ViewType(String s, int i) {
			this.name = s;
			this.type = i;
		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * 开启类型
	 */
	public enum EnableType {
		SCREEN_LOCK_ENABLE("SCREEN_LOCK_ENABLE", 0), 
		BATTERY_SCREEN_LOCK_ENABLE("BATTERY_SCREEN_LOCK_ENABLE", 1),
		BATTERY_ENABLE("BATTERY_ENABLE", 2);
		
		private final String name;
		private final int type;

		EnableType(String s, int i) {
			this.name = s;
			this.type = i;
		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}
	}
	
	public enum PasswordMode{
		KEYPAD(0), 
		PATTERN(1);
		private final int mode;
		private PasswordMode(int mode) {
			this.mode = mode;
		}
		public int getMode() {
			return mode;
		}
		/**
		 * Any stored number other than 0, including unknown ones, falls back to PATTERN.
		 */
		public static PasswordMode parseMode(int mode) {
			switch (mode) {
			case 0:
				return PasswordMode.KEYPAD;
			default:
				return PasswordMode.PATTERN;
			}
		}
	}

	/* getInstance */
	public synchronized static LockWidgetManager getInstance() {
		// Creates the single instance on the first call. The constructor is private, so this is
		// the only way to obtain one.
		if (instance == null) {
			synchronized (LockWidgetManager.class) {

				if (instance == null) {
					instance = new LockWidgetManager();
				}

			}
		}
		return instance;
	}
	private LockWidgetManager() {
	}

}
