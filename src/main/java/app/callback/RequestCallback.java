/*
 * Single-method callback that receives an SSP request result model.
 */
package app.callback;

import com.ad.cloudssp.model.SSPRequestResultModel;

public interface RequestCallback {

    void onResult(SSPRequestResultModel value);
}
