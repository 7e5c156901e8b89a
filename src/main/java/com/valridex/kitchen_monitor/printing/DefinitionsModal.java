/*
 * Holds one status string that Gson maps to and from the JSON key "status".
 */
package com.valridex.kitchen_monitor.printing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefinitionsModal implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

}
