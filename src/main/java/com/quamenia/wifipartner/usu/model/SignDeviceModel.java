package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with a sign-in's award and signed-day count; toString prints both, for example
 * SignDeviceModel{award=5, signeddays=2}.
 */
public class SignDeviceModel extends DataModel {
    public int award;
    public int signeddays;

    @Override
    public String toString() {
        return "SignDeviceModel{" +
                "award=" + award +
                ", signeddays=" + signeddays +
                '}';
    }
}
