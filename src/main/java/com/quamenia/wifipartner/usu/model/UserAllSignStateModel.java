package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Groups three task states (new-user packets, video sign and time limit). The most recently
 * constructed instance is kept in a static field shared by all callers.
 */
public class UserAllSignStateModel implements Serializable {

    private NewUserPacketsModel newUserPackets;

    private VideoSignStateModel videoSign;

    private LimitPacketsModel timeLimit;

    public NewUserPacketsModel getNewUserPackets() {
        return newUserPackets;
    }

    public LimitPacketsModel getTimeLimit() {
        return timeLimit;
    }

    public VideoSignStateModel getVideoSign() {
        return videoSign;
    }

    public void setNewUserPackets(NewUserPacketsModel newUserPackets) {
        this.newUserPackets = newUserPackets;
    }

    public void setTimeLimit(LimitPacketsModel timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setVideoSign(VideoSignStateModel videoSign) {
        this.videoSign = videoSign;
    }

    /**
     * Every call to this constructor replaces sUserAllSignStateModel. Java deserialization does
     * not run it, so objects read that way are not stored there.
     */
    public UserAllSignStateModel() {
        sUserAllSignStateModel = this;
    }

    @Override
    public String toString() {
        return "UserAllSignStateModel{" +
                "newUserPackets=" + newUserPackets +
                ", videoSign=" + videoSign +
                ", timeLimit=" + timeLimit +
                '}';
    }

    /**
     * Stays null until the first instance is constructed.
     */
    public static UserAllSignStateModel sUserAllSignStateModel;
}
