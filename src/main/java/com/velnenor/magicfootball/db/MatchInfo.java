/*
 * Data class with no fields or methods, so it holds nothing yet.
 */
package com.velnenor.magicfootball.db;

public class MatchInfo {
}
