package com.velnenor.magicfootball.ui.main.score.scoredetail.team;

import java.io.Serializable;

/**
 * One value of a team's spider-web chart.
 */
public class TeamScoreBean implements Serializable {
    public float score;

    /**
     * Takes a float, so fractional values keep their decimals, unlike Score.
     */
    public TeamScoreBean(float score) {
        this.score = score;
    }
}
