/*
 * Declares a class with no fields, methods or annotations.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.recommend;

public class ChoiceBean {
}
