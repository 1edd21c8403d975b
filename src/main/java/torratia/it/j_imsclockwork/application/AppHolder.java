/*
 * Holds the app's user code, password, token, server address, timing values and display and sync
 * flags as plain fields on the Android Application object, and starts an SDK when the process
 * starts. Android creates one Application per process and calls its onCreate before any activity,
 * service or receiver is created, so the SDK setup runs ahead of the other components. Nothing
 * here writes the fields to storage, so each value returns to its initializer when the process
 * restarts.
 */
package torratia.it.j_imsclockwork.application;

import android.app.Application;

import sdk.SdkInitializer;

public class AppHolder extends Application{

	private String userCode;

	private String password;

	private String token;

	private int refreshInterval = 60 ;	

	private int timeout = 60;
	
	/**
	 * Evaluates to 780 when the object is built.
	 */
	private int shiftLength = 13 * 60;
	
	private int brightness = 25;
	
	/**
	 * Boxed and starting at true; setHasPermission accepts null, so getHasPermission can return
	 * null, and unboxing that into a boolean would throw.
	 */
	private Boolean hasPermission = true;
	
	/**
	 * Only vibrate gets the initializer; autoSync starts as false, the Java default for a boolean
	 * field.
	 */
	private boolean autoSync, vibrate = true;
	
	private long lastSyncTime = 0L;
	
	private boolean serviceRunning;
	
	private int connectTimeout = 10000; 
	
	private String theme = "Default";
	
	private String serverAddress;
	
	private int readDelay = 3000;

	/**
	 * All three start false by Java default and stay so until their setters are called.
	 */
	private boolean firstRun, locked, alarmEnabled;
	
	private boolean notificationsEnabled;

	private String lastMessage;

	private boolean started;
	
	private int retryCount;
	
	public void setServiceRunning(boolean serviceRunning) {
		this.serviceRunning = serviceRunning;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
	
	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setReadDelay(int readDelay) {
		this.readDelay = readDelay;
	}

	public void setAlarmEnabled(boolean alarmEnabled) {
		this.alarmEnabled = alarmEnabled;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setShiftLength(int shiftLength) {
		this.shiftLength = shiftLength;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The argument is stored as the user code, whatever its parameter name.
	 */
	public void setUserCode(String username) {
		this.userCode = username;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}

	public void setAutoSync(boolean autoSync) {
		this.autoSync = autoSync;
	}

	public void setServerAddress(String address) {
		this.serverAddress = address;
	}

	public Boolean getHasPermission() {
		return hasPermission;
	}

	public String getToken() {
		return token;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Returns the theme field, which starts as "Default".
	 */
	public String getThemeName() {
		return theme;
	}

	public int getReadDelay() {
		return readDelay;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public int getShiftLength() {
		return shiftLength;
	}

	public String getPassword() {
		return password;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getServerAddress() {
		return serverAddress;
	}
	
	/**
	 * Protected so a subclass can replace or extend the SDK setup; onCreate calls it once per
	 * process start.
	 */
	protected void initLibrary()  {
		SdkInitializer.init(this);
	}
	
	@Override
	public void onCreate() {
		// The superclass call comes first, as Android requires of onCreate overrides, so the
		// Application is set up before SdkInitializer receives it.
		super.onCreate();
		initLibrary();
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isFirstRun() {
		return firstRun;
	}

	public boolean isServiceRunning() {
		return serviceRunning;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}

	public boolean isAutoSync() {
		return autoSync;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setHasPermission(Boolean hasPermission) {
		this.hasPermission = hasPermission;
	}

	public void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
