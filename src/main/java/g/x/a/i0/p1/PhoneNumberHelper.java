package g.x.a.i0.p1;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM card's carrier for the one-key login filter: format gives the carrier's name
 * from the SIM operator code (MCC 460 + MNC), or "" when the SIM is absent or from another
 * carrier.
 */
public class PhoneNumberHelper {

    public final Context context;
    public final Context simContext;

    public PhoneNumberHelper(Context context, Context simContext) {
        this.context = context;
        this.simContext = simContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static String format(PhoneNumberHelper helper) {
        TelephonyManager telephonyManager = (TelephonyManager) helper.simContext.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "";
        }
    }

    /**
     * Collects the contexts; the SIM context is the one whose telephony service is read.
     */
    public static class Builder {
        public Context context;
        public Context simContext;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withSimContext(Context simContext) {
            this.simContext = simContext;
            return this;
        }

        public PhoneNumberHelper build() {
            return new PhoneNumberHelper(context, simContext);
        }
    }
}
