package com.velnenor.magicfootball.ui.main.home.search;

import java.io.Serializable;

/**
 * A hot-search row; the row shows its layout's own content.
 */
public class HotBean implements Serializable {
}
