package com.velnenor.magicfootball.ui.main.mine.feedback;

import java.io.Serializable;

/**
 * A feedback row; the row shows its layout's own content.
 */
public class FeedBackBean implements Serializable {
}
