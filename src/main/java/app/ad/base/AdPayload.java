package app.ad.base;

// Ad payload returned by AdProvider
public abstract class AdPayload {
}
