/*
 * Holds one token string; its getter and setter use the restToken name, although the field itself
 * is searchToken.
 */
package com.velnenor.magicfootball.ui.account.forgetPassword;

public class ResetCodeBean {

    /**
     * restToken
     */
    private String searchToken;

    public String getRestToken() {
        return searchToken;
    }

    public void setRestToken(String restToken) {
        this.searchToken = restToken;
    }
}
