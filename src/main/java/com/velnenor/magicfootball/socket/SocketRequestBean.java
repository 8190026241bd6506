/*
 * Outgoing request with a type such as TOKEN or HEARTBEAT and an optional string payload.
 */
package com.velnenor.magicfootball.socket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocketRequestBean implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("data")
    public String data;

}
