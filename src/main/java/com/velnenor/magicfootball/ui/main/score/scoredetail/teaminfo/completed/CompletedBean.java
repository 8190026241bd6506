/*
 * Declares a class with no fields, methods or annotations.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.completed;

public class CompletedBean {
}
