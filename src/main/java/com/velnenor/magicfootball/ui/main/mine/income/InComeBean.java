/*
 * Holds one private string field, allMoney, and declares no methods.
 */
package com.velnenor.magicfootball.ui.main.mine.income;

public class InComeBean {
    private String allMoney;
}
