/*
 * Keeps two persisted sets of Wi-Fi access point records in SpUtil's default store: access points
 * that failed with a wrong password under "KEY_ERROR_AP_SET", and filled-in access points under
 * "KEY_FILL_AP_SET". The error set is cached in a static field and is read from storage again
 * whenever that cache is null or empty. The filled set is read from storage on every lookup.
 * getRank combines these records with passwords from AccessPointCache into a sort weight.
 * updateErrorRecord drops an error record once a different password arrives for the same SSID.
 */
package app.wifi.util;

import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;

import app.util2.Logger;
import app.util2.SpUtil;
import app.util2.SetUtil;
import app.wifi.cache.AccessPointCache;
import app.wifi.cache.CachedAccessPoint;
import app.wifi.model.ErrorAccessPoint;
import app.wifi.model.FillAccessPoint;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ApRecordStore {

	/**
	 * Static cache shared by all callers. saveErrorAps replaces it with the set read back after
	 * writing, and getErrorAps refills it when it is null or empty.
	 */
	public static Set<ErrorAccessPoint> errorAps;

	public static class InstanceHolder {
		public static final ApRecordStore INSTANCE = new ApRecordStore();

		public static ApRecordStore getInstance() {
			return INSTANCE;
		}
	}

	public static ApRecordStore getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Once loaded, this returns the same mutable set, so callers that remove entries must call
	 * saveErrorAps to persist them. When nothing is stored it returns a new empty HashSet, never
	 * null.
	 */
	public static Set<ErrorAccessPoint> getErrorAps() {
		if (SetUtil.isEmpty(errorAps)) {
			Set<ErrorAccessPoint> fetchedErrorAps = SpUtil.getDefault().getSet("KEY_ERROR_AP_SET",
					ErrorAccessPoint.class);
			errorAps = fetchedErrorAps;
		}
		if (SetUtil.isEmpty(errorAps)) {
			errorAps = new HashSet<>();
		}
		return errorAps;
	}

	public static void saveErrorAps(Set<ErrorAccessPoint> newErrorAps) {
		SpUtil.getDefault().putSet("KEY_ERROR_AP_SET", newErrorAps);
		// Reading back after the write makes the cache hold what the store actually returned, and
		// that is what gets logged.
		errorAps = SpUtil.getDefault().getSet("KEY_ERROR_AP_SET", ErrorAccessPoint.class);

		Logger.log("", "" + "看下有没有记录成功 =》 " +
				"读取密码错误热点, list:" + (errorAps == null ? "null"
				: errorAps.toString()));
	}

	/**
	 * Each call reads storage afresh and never returns null; changes made to the returned set are
	 * not written back.
	 */
	public Set<FillAccessPoint> getFilledAps() {
		Set<FillAccessPoint> fetchedFilledApList = SpUtil.getDefault().getSet("KEY_FILL_AP_SET",
				FillAccessPoint.class);
		if (SetUtil.isEmpty(fetchedFilledApList)) {
			fetchedFilledApList = new HashSet<>();
		}
		return fetchedFilledApList;
	}

	/**
	 * Calls equals on getSSID and getBSSID of the given access point, so both must be non-null.
	 * Returns the first record that matches both.
	 */
	public FillAccessPoint findFilledAp(AccessPoint accessPoint) {
		if (accessPoint == null) {
			return null;
		}

		Set<FillAccessPoint> filledApSet = getFilledAps();
		for (FillAccessPoint filledAp : filledApSet) {
			if (accessPoint.getSSID().equals(filledAp.getSsid())
					&& accessPoint.getBSSID().equals(filledAp.getBssid())) {
				return filledAp;
			}
		}
		return null;
	}

	/**
	 * @param  topAp 需要提升权重的热点
	 * @param  ap 热点
	 * @return 热点的权重值
	 */
	public int getRank(String topAp, AccessPoint ap) {
		// Because && binds tighter than ||, a cached password alone earns 100, while a filled
		// record earns 100 only when there is no error record. Example: topAp equal to the SSID
		// plus a cached password gives 1000 + 100 = 1100; a filled record with an error record and
		// no cached password gives 0, or 1000 with a matching topAp.
		int rank = 0;
		if (matchesSsid(topAp, ap)) {
			rank += 1000;
		}
		if (!TextUtils.isEmpty(AccessPointCache.getInstance().getPassword(ap.getSSID()))
				|| isFilledAp(ap) && !hasErrorRecord(ap.getSSID())) {
			rank += 100;
		}
		return rank;
	}

	public final boolean matchesSsid(String ssid, AccessPoint ap) {
		// An empty ssid never matches, so a null or empty topAp adds nothing to the rank.
		return !TextUtils.isEmpty(ssid) && ap.getSSID().equals(ssid);
	}

	public boolean hasErrorRecord(String ssid) {
		String curPassword = "";
		// The cloud entry's decrypted password, if there is one, decides whether an error record
		// still applies.
		CachedAccessPoint curCachedAp = AccessPointCache.getInstance().getCloudEntry(ssid);
		if (curCachedAp != null) {
			curPassword = curCachedAp.getDecryptedPassword();
		}

		Set<ErrorAccessPoint> errorAps = getInstance().getErrorAps();
		if (SetUtil.isNotEmpty(errorAps)) {
			for (ErrorAccessPoint errorAp : errorAps) {
				// An empty ssid gives false here; with no error records at all the method also
				// ends in false.
				if (TextUtils.isEmpty(ssid)) {
					return false;
				}
				// A record applies when no cloud password is known, or when the known cloud
				// password equals the one that failed. A different cloud password means the record
				// no longer counts.
				if (ssid.equals(errorAp.getSsid()) && (TextUtils.isEmpty(curPassword)
						|| curPassword.equals(errorAp.getErrorPassword()))) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isFilledAp(AccessPoint accessPoint) {
		if (accessPoint == null) {
			return false;
		}
		return containsFilled(accessPoint.getSSID(), accessPoint.getBSSID());
	}

	public boolean containsFilled(String ssid, String bssid) {
		// Records are matched on the SSID and BSSID pair, so the same SSID under another BSSID is
		// not counted.
		if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
			return false;
		}

		Set<FillAccessPoint> filledApSet = getFilledAps();
		for (FillAccessPoint filledAp : filledApSet) {
			if (ssid.equals(filledAp.getSsid()) && bssid.equals(filledAp.getBssid())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否可以添加云端密码, 可以时返回true.
	 * 本地存在该ssid连接失败记录且密码没有改变时返回false;
	 * 密码已改变时移除该失败记录.
	 */
	public boolean updateErrorRecord(String ssid, String password) {
		if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
			return false;
		}

		// 判断是否考虑清除本地ap连接失败记录
		Set<ErrorAccessPoint> errorAps = getErrorAps();
		// An explicit Iterator lets matching records be removed during the loop without a
		// ConcurrentModificationException.
		Iterator<ErrorAccessPoint> iterator = errorAps.iterator();
		while (iterator.hasNext()) {
			ErrorAccessPoint errorAp = iterator.next();
			if (ssid.equals(errorAp.getSsid())) {
				if (password.equals(errorAp.getErrorPassword())) {
					Logger.log("", "" + "本地存在该ssid连接失败记录, 且云端密码没有改变, 不添加密码, "
							+ errorAp.toString());
					// The first record with the same SSID and the same password ends the method,
					// so the caller does not add the cloud password.
					return false;
				} else {
					Logger.log("", "" + "云端密码发生改变, 移除本地该ssid连接失败记录, "
							+ errorAp.toString());
					iterator.remove();
					// Saved right after each removal. The loop then keeps going over the local
					// set, so several outdated records for one SSID can be removed in one call.
					saveErrorAps(errorAps);
					Logger.log("", "" + getErrorAps().toString());
				}
			}
		}
		return true;
	}

	public ApRecordStore() {
	}
}
