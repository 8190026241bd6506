package com.velnenor.magicfootball.ui.main.list.plan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a placed bet: the coins left, the open bets, and whether this was a new plan.
 */
public class PlanSuccessBean implements Serializable {
    @SerializedName("coin")
    public int coin;
    /**
     * Open bets after this one; MyListInfoBean has the same field name.
     */
    @SerializedName("noResultCount")
    public int noResultCount;
    @SerializedName("newPlan")
    public boolean newPlan;
}
