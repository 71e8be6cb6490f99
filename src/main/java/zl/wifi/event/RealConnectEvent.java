package zl.wifi.event;

/**
 * Bus event: a real (not simulated) Wi-Fi connect happened.
 */
public class RealConnectEvent {
}
