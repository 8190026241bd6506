package com.velnenor.magicfootball.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time formatting for the screens. Times are epoch milliseconds unless a parameter says otherwise.
 */
object TimeUtils {

    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, since Calendar numbers Sunday 1 through Saturday 7.
     */
    private val WEEK_NAMES = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    fun getNowMills(): Long = System.currentTimeMillis()

    fun getNowDate(): Date = Date()

    fun millis2String(millis: Long, format: SimpleDateFormat): String = format.format(Date(millis))

    /** The week day of millis, for example "周三". */
    fun getChineseWeek(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time falls on today's date. */
    fun isToday(time: String?): Boolean {
        if (time.isNullOrEmpty()) return false
        val date = try {
            SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time)
        } catch (e: ParseException) {
            return false
        } ?: return false
        // Both sides are cut to local midnight, so any hour on today's date matches.
        return startOfDay(date.time) == startOfDay(getNowMills())
    }

    /**
     * How long ago millis was: "刚刚" under a minute, "N分钟前" under an hour, "今天 HH:mm",
     * "昨天 HH:mm", otherwise the date. A future time shows its date and time.
     */
    fun getFriendlyTimeSpanByNow(millis: Long): String {
        val now = getNowMills()
        val span = now - millis
        if (span < 0) return millis2String(millis, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
        if (span < MINUTE) return "刚刚"
        // Whole minutes, rounded down: 119 seconds ago shows "1分钟前".
        if (span < HOUR) return "${span / MINUTE}分钟前"
        val today = startOfDay(now)
        val hourMinute = millis2String(millis, SimpleDateFormat("HH:mm", Locale.getDefault()))
        return when {
            // From an hour back the local day decides: 00:30 seen at 01:45 is "今天 00:30".
            millis >= today -> "今天 $hourMinute"
            millis >= today - DAY -> "昨天 $hourMinute"
            else -> millis2String(millis, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
        }
    }

    /** (millis - now) in whole units of unit milliseconds. */
    fun getTimeSpanByNow(millis: Long, unit: Int): Long = (millis - getNowMills()) / unit

    /**
     * millis1 - millis2 as days, hours, minutes and seconds, at most precision of them starting from
     * the largest non-zero one, for example "2天3小时5分钟". A negative span starts with "-".
     */
    fun getFitTimeSpan(millis1: Long, millis2: Long, precision: Int): String {
        var span = millis1 - millis2
        val sign = if (span < 0) "-" else ""
        span = Math.abs(span)
        // Under a second, even a negative one, reads "0秒" with no sign.
        if (span < 1000) return "0秒"
        val units = longArrayOf(DAY, HOUR, MINUTE, 1000L)
        val names = arrayOf("天", "小时", "分钟", "秒")
        val text = StringBuilder(sign)
        var used = 0
        for (i in units.indices) {
            // Only written units count toward precision; leading zero units do not. Precision 0 or
            // less gives only the sign.
            if (used >= precision) break
            val count = span / units[i]
            span -= count * units[i]
            // Once a unit is written every smaller one is too, zeros included: 2 days 5 minutes at
            // precision 3 gives "2天0小时5分钟".
            if (count > 0 || used > 0) {
                text.append(count).append(names[i])
                used++
            }
        }
        return text.toString()
    }

    /**
     * Time left until endTime ("yyyy-MM-dd HH:mm:ss") as "<h>小时<m>分钟<s>秒" with two-digit
     * parts; "" once it has passed or when there is no time.
     */
    fun getBetweenTimeNow(endTime: String?): String {
        if (endTime.isNullOrEmpty()) return ""
        val end = try {
            SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(endTime)
        } catch (e: ParseException) {
            return ""
        } ?: return ""
        // Truncated to whole seconds, so under a second left counts as passed.
        val left = (end.time - getNowMills()) / 1000
        if (left <= 0) return ""
        // Hours are not capped at 24: 90061 seconds gives "25小时01分钟01秒". Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d小时%02d分钟%02d秒", left / 3600, left % 3600 / 60, left % 60)
    }

    /**
     * Local midnight of the day millis falls on, in the default time zone.
     */
    private fun startOfDay(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
