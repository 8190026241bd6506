package com.velnenor.magicfootball.ui.main.mine.info;

import java.io.Serializable;

/**
 * One value of the user's spider-web chart (a return rate).
 */
public class Score implements Serializable {
    public float score;

    /**
     * Only whole numbers come in here, so the float field always holds integral values.
     */
    public Score(int score) {
        this.score = score;
    }
}
