/*
 * Runs a LAN device scan as a background AsyncTask. It lists every address of the local subnet and
 * sends an empty UDP packet to each so the ARP table fills, then reads MACs through
 * ArpTableParser. It then pings all addresses in parallel on a thread pool and publishes each
 * result as a ProgressUpdate, so the callback sees devices and progress on the UI thread. The lock
 * and condition let the background thread block until the last ping worker finishes, and
 * cancelling the task shuts the pool down.
 */
package net.zennora.devicescan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util2.ListUtils;
import app.util2.Logger;
import app.lan.callback.ScanCallback;
import app.lan.scan.IpUtils;
import app.lan.scan.NetBiosScanner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PingScanTask extends AsyncTask<Void, PingScanTask.ProgressUpdate, PingScanTask.ScanResult2> {
public final static int[] emptyIntArray = new int[0];

public final ScanCallback callback;
@SuppressLint("StaticFieldLeak") public final Context appContext;
public ReentrantLock lock;
public Condition doneCondition;
public ExecutorService executor;

public PingScanTask(Context context, ScanCallback callback) {
	this.appContext = context;
	this.callback = callback;
	lock = new ReentrantLock();
	doneCondition = lock.newCondition();
	// Creates threads on demand, so pings for many addresses can run at once.
	executor = Executors.newCachedThreadPool();
}

/**
 * Returns true as soon as ping prints a line containing "bytes from", without waiting for the
 * process to end. Returns false when the output closes with no such line or when starting the
 * process throws.
 */
public static boolean pingHost(String host) {
	try {
		// -c 指定要求回应的次数
		// -w 在deadline秒后退出
		String command = "/system/bin/ping -c 10 -w 4 " + host;
		Process process = Runtime.getRuntime().exec(command);

		if (process == null) {
			return false;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String lineStr;
		while ((lineStr = in.readLine()) != null) {
			if (lineStr.contains("bytes from")) {
				return true;
			}
		}
		return false;
	} catch (IOException e) {
		e.printStackTrace();
	}
	return false;
}

/**
 * Returns the 501 error only when no LAN addresses can be listed. Otherwise it reports success
 * even if no host answers, because found devices reach the callback through progress updates.
 */
@Override public ScanResult2 doInBackground(Void... voids) {
	String localIP = IpUtils.getLocalIp(appContext);
	String netmask = IpUtils.getNetmask(appContext);
	ArrayList<String> lanIps = IpUtils.listLanAddresses(localIP, netmask);
	if (lanIps == null || lanIps.isEmpty()) {
		return new ScanResult2(501, "Unkonw Error[501]");
	}

	Logger.log("", "" + ListUtils.size(lanIps));

	ArrayList<DeviceInfo> arpDevices = sendArpProbes(lanIps);

	Logger.log("", "" + ListUtils.size(arpDevices));

	final List<DeviceInfo> results;
	final long start = System.currentTimeMillis();
	results = pingAll(lanIps, arpDevices);
	Logger.log("", "ping success count: " + ListUtils.size(results) + ", consume: " + (System.currentTimeMillis() - start));

	return new ScanResult2(true);
}


/**
 * An ARP entry with the same IP is reused and mutated, and the last match wins. A NetBIOS answer
 * then overrides mac and hostname, but only with non-empty values. Returns null when the ping
 * fails or anything throws.
 */
public final DeviceInfo pingDevice(String ip, ArrayList<DeviceInfo> arpDevices) {
	try {
		if (pingHost(ip)) {
			DeviceInfo dummy = null;
			if (arpDevices != null && !arpDevices.isEmpty()) {
				for (final DeviceInfo arpDevice : arpDevices) {
					if (ip.equals(arpDevice.ip)) {
						dummy = arpDevice;
					}
				}
			}

			if (dummy == null) {
				dummy = new DeviceInfo();
			}
			dummy.ip = ip;

			//query names
			final NetBiosScanner netBiosScanner = new NetBiosScanner(ip);
			final NetBiosScanner.HostInfo hostInfo = netBiosScanner.queryName();
			if (hostInfo != null) {
				if (!TextUtils.isEmpty(hostInfo.mac)) {
					dummy.mac = hostInfo.mac;
				}

				if (!TextUtils.isEmpty(hostInfo.name)) {
					dummy.hostname = hostInfo.name;
				}
			}

			Logger.log("", "ping success: " + ip);
			return dummy;
		} else {
			Logger.log("", "ping failure: " + ip);
		}
	} catch (Exception e) {
		Logger.log("", "ping timeout: " + ip);
	}
	return null;
}

public final List<DeviceInfo> pingAll(final List<String> ips, final ArrayList<DeviceInfo> arpDevices) {
	final List<DeviceInfo> results = Collections.synchronizedList(new ArrayList<>());
	if (ips == null || ips.isEmpty()) return results;

	// The lock is held while tasks are submitted, so a worker that finishes early blocks in lock()
	// until await() below releases it. The signal therefore cannot arrive before the wait starts.
	lock.lock();
	try {
		final AtomicInteger doneCount = new AtomicInteger(0);
		final AtomicInteger totalCount = new AtomicInteger(ips.size());

		for (int i = 0; i < ips.size(); i++) {
			// 必须声明final，否则runnable中无法使用，局限性
			final String ip = ips.get(i);

			executor.execute(new Runnable() {
				@Override public void run() {
					final DeviceInfo device = pingDevice(ip, arpDevices);
					//thread safe fields
					doneCount.addAndGet(1);
					if (device != null) {
						results.add(device);
					}

					//update UI
					publishProgress(new ProgressUpdate(doneCount.get(), totalCount.get(), device));

					//check and acknowledge caller
					if (doneCount.get() == totalCount.get()) {
						lock.lock();
						try {
							doneCondition.signal();
						} finally {
							lock.unlock();
						}
					}
				}
			});
		}

		// wait until every ping has finished
		doneCondition.await();
	} catch (Exception e) {
	} finally {
		lock.unlock();
	}

	return results;
}

/**
 * Sends empty UDP packets to every address so that the ARP table gets filled,
 * then reads the MAC addresses from it.
 */
public final ArrayList<DeviceInfo> sendArpProbes(ArrayList<String> ipAddressList) {
	if (ipAddressList == null || ipAddressList.isEmpty()) {
		return new ArrayList<>();
	}

	// A zero-length payload aimed at port 0, where only the address changes per send.
	DatagramPacket pkt = new DatagramPacket(new byte[0], 0,0);

	try {
		DatagramSocket sock = new DatagramSocket();
		// Starting at 2, the counter reaches 125 after the 123rd send and the socket is replaced
		// once. The counter is not reset, so all later sends use the second socket.
		int registered = 2;
		for (int i=0;i < ipAddressList.size();i++) {
			pkt.setAddress(InetAddress.getByName(ipAddressList.get(i)));
			sock.send(pkt);
			if (++registered == 125) {
				sock.close();
				sock = new DatagramSocket();
			}
		}
		sock.close();
	} catch (SocketException e) {
		e.printStackTrace();
	} catch (UnknownHostException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}

	//解析 MAC 信息
	return ArpTableParser.parseArpTable(appContext, ipAddressList);
}

@Override public void onPostExecute(ScanResult2 result) {
	// Only failures reach the callback here, and a successful scan ends with no final call.
	if (!result.success) {
		callback.onHostFound(result.code, result.message);
	}
}

@Override public void onProgressUpdate(ProgressUpdate... values) {
	final ProgressUpdate update = values[0];
	if (update.device != null) {
		callback.onRequest(update.device);
	}
	// Called for every update, including pings that found nothing.
	callback.onProgress(update.done, update.total);
}

@Override public void onCancelled() {
	// Attempts to interrupt running ping workers and drops those not yet started.
	executor.shutdownNow();
}

/**
 * record the result with fields.
 */
public static class ScanResult2 {
	/**
	 * The code/message constructor leaves this false, so that form always signals failure.
	 */
	public boolean success;
	public int code;
	public String message;

	public ScanResult2(boolean success) {
		this.success = success;
	}

	public ScanResult2(int code, String message) {
		this.code = code;
		this.message = message;
	}
}

/**
 * record the progress with fields.
 */
public static class ProgressUpdate {
	public int done;
	public int total;
	public DeviceInfo device;

	public ProgressUpdate(int done, int total, DeviceInfo device) {
		this.done = done;
		this.total = total;
		this.device = device;
	}
}
}
