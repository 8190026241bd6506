/*
 * Declares a class with no fields or methods.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze;

public class AnalyzeFurturBean {
}
