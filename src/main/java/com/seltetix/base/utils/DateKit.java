/*
 * Converts between Date values and display strings, and builds relative time labels and countdown
 * text for Chinese-language screens. Fixed-pattern helpers convert among Date, yyyy-MM-dd strings,
 * epoch-second or epoch-millisecond strings, and labels such as minutes ago, yesterday or N days
 * ago. The ThreadLocal formatters give each thread its own parser, while the static
 * SimpleDateFormat fields are shared by every caller. friendlyFormat, formatdatatime,
 * getDefaultTime and getIntelligentizeDate each use their own thresholds. countDownDays checks
 * whether now lies inside a begin/end window, then hands off to countDown, which keeps one
 * CountDownTimer per TextView and rewrites it each second until it hides the view.
 */
package com.seltetix.base.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Only compareTime needs an instance; every other member is static.
 */
public class DateKit {

    /**
     * Shared by getDate(String) and getFormatTime(String) for full timestamps such as "yyyy-MM-dd
     * HH:mm:ss".
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Used by otherDate, so a date beyond the today/yesterday window shows as month-day plus
     * hour:minute.
     */
    private static SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日");

    /**
     * Tried first by getDate2 and used by getDateDis; it carries minutes but no seconds.
     */
    public static SimpleDateFormat sdf_HH_mm = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    public static SimpleDateFormat sdf_yyyy_MM_dd = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Supplies the HH:mm suffix that isToday(Date) and isYesterday append after their day label.
     */
    public static SimpleDateFormat todayDateFormat = new SimpleDateFormat(
            "HH:mm");

    /**
     * One day in milliseconds (86,400,000), which still fits in an int; isToday uses it as its
     * window width.
     */
    private static int oneDatesTimes = 1440 * 60 * 1000;
    /**
     * Two days in milliseconds (172,800,000); isYesterday's window spans this width from the start
     * of yesterday.
     */
    private static int twoDatesTimes = 1440 * 60 * 2000;

    /**
     * Per-thread date-only formatter used by dateToStr, strToDate, getBegin and friendlyFormat's
     * calendar-day comparison.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Per-thread full-timestamp formatter behind timeToStr, strToTime and therefore
     * friendlyFormat's parsing.
     */
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Has no initial value; getDateFormat creates the formatter lazily on each thread's first
     * call.
     */
    public static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * 获取当前日期
     */
    public static Date getDate() {
        return new Date(System.currentTimeMillis());
    }

    public static Calendar getCal() {

        return Calendar.getInstance();
    }

    public static String dateToStr(Date date) {
        // A null date gives null rather than throwing.
        return (date != null) ? dateFormat.get().format(date) : null;
    }

    /**
     * 时间转字符串，格式为yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String timeToStr(Date date) {
        return (date != null) ? timeFormat.get().format(date) : null;
    }

    /**
     * 字符串转日期，格式为yyyy-MM-dd
     *
     * @param str
     * @return
     */
    public static Date strToDate(String str) {
        Date date = null;
        try {
            // Any exception during parsing is printed and the method returns null, so callers must
            // check the result.
            date = dateFormat.get().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转时间，格式为yyyy-MM-dd HH:mm:ss
     *
     * @param str
     * @return
     */
    public static Date strToTime(String str) {
        Date date = null;
        try {
            date = timeFormat.get().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将日期转换成朋友圈的形式
     * <p>
     * 1、当天1小时之内，表示为x分钟前（2分钟内为刚刚），当天其他时间表示为HH:mm
     * <p>
     * 2、昨天、前天表示为昨天/前天 HH:mm; 3、1周的日期范围，表示为x天前;
     * 4、其他（超出1周的），即表示为yyyy-MM-dd
     *
     *
     * @return
     */
    public static String friendlyFormat(String timeStr) {

        // 将传入的时间字符串，转成时间对象
        Date date = strToTime(timeStr);

        // An unparseable timestamp gives the fixed placeholder instead of a label.
        if (date == null) {
            return ":)";
        }

        // 获取当前日期对象
        Calendar now = getCal();

        // 返回的结果（默认为传入的时间对象格式转换）
        String result = new SimpleDateFormat("HH:mm").format(date);

        // Both sides are reduced to yyyy-MM-dd so "same day" means the same calendar date, not
        // less than 24 hours apart.
        String curDate = dateFormat.get().format(now.getTime());
        String dateText = dateFormat.get().format(date);
        // 解析要转成友好格式的日期
        if (curDate.equals(dateText)) { // 日期相同

            // Whole hours elapsed, truncated: 90 minutes ago gives 1, so the default HH:mm label
            // stays. A time later today gives a negative value and also enters the minute branch.
            int hour = (int) ((now.getTimeInMillis() - date.getTime()) / 3600000);

            if (hour <= 0) {
                // Example: 45 minutes ago gives "45分钟前"; anything under 2 minutes, including a
                // later time today, gives "刚刚".
                int minute = (int) ((now.getTimeInMillis() - date.getTime()) / 60000);

                if (minute < 2) {
                    result = "刚刚";
                } else {
                    result = minute + "分钟前";
                }
            }

        } else {
            Log.e("", "System.currentTimeMillis() - comtyListBean.getComtyTime() * 1000" + getDate());
            // This counts midnight-to-midnight days, not elapsed time: 23:59 yesterday seen at
            // 00:01 today gives 1. From 3 to 7 days the label shows the day count, so 3 prints "3天前".
            int days = (int) ((getBegin(getDate()).getTime() - getBegin(date).getTime()) / 86400000);

            if (days == 1) {
                result = "昨天 " + result;
            } else if (days == 2) {
                result = "前天 " + result;
            } else if (days > 0 && days <= 7) {
                result = days + "天前";
            } else {
                // More than seven calendar days back, or a later day, shows the plain date.
                result = dateToStr(date);
            }
        }

        return result;
    }

    /**
     * 取得某一天的起始时间 即00：00：00
     */
    public static Date getBegin(Date datetime) {
        // Reformats the date without its time, appends midnight and reparses it. A null datetime
        // yields the text "null 00:00:00", which fails to parse and gives null.
        return strToTime(dateToStr(datetime) + " 00:00:00");
    }

    /**
     * 时间格式化成：yyyy-MM-dd
     *
     * @return
     */
    public static SimpleDateFormat getDateFormat() {
        // Lazily creates this thread's formatter on first use and reuses it afterwards.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 转换时间表示形式
     *
     * @param createtime(注意java
     *                           SimpleDateFormat(parttern)本地化地parttern必须和后台时间格式匹配)
     * @return 返回友好的时间表示形式
     */
    public static String formatdatatime(String createtime) {
        // 定义最终返回的结果字符串。
        String ftime = createtime;
        float days = 0;
        long hours = 0;
        long minutes = 0;

        // Lenient parsing stops after the minutes, so trailing seconds in the input are ignored.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        float enterTime=0;
        float diff=0;
        try {
            // An input that fails to parse is returned unchanged through the catch below.
            Date d1 = df.parse(createtime);

            enterTime = System.currentTimeMillis();
            diff = enterTime - d1.getTime();
            // Fractional days since the parsed time; for example, 36 hours ago gives 1.5.
            days = diff / (1000f * 60 * 60 * 24f);
            WWLog.e("DateKit","days:"+days);
            // Hours and minutes are truncated from the fractional days: 0.5 days gives 12 hours
            // and 720 minutes.
            hours = (int) (24f * days);
            WWLog.e("DateKit","hours:"+24f*days);
            minutes = (int) (24f * days * 60f);
            WWLog.e("DateKit","minutes:"+minutes);
        } catch (ParseException e) {
            e.printStackTrace();
            return ftime;
        }

        // Only values above one day enter this branch. Its cases are [1,2) for yesterday with the
        // time, [2,3), (3,30) for N days ago and (30,60) for a month ago. Exactly 3 or 30 days, or
        // 60 days and beyond, keep the input string.
        if (days > 1) {
            if (days >= 1f && days < 2f) {

                // Subtracting the difference from the capture time gives back the parsed instant,
                // from which the HH:mm part is taken.
                Date d1 = new Date((long) (enterTime - diff));// 这里d1就是传入的时间
                isYesterday(d1);
                SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
                String str = sdf.format(d1);
                ftime = "昨天" + str;

            } else if (days >= 2f && days < 3f) {
                ftime = "前天";

            } else if (days < 30 && days > 3) {
                ftime = (long) days + "天前";

            } else if (days < 60 && days > 30) {
                ftime = "一个月前";

            }

        } else if (hours >= 1 && minutes > 59) {
            ftime = hours + "小时前";
        } else {
            if (minutes < 2) {
                ftime = "刚刚";
            } else {
                ftime = minutes + "分钟前";
            }
        }
        return ftime;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds. For example, 90,061,000 gives
     * "仅剩1天1时1分1秒". The day part is dropped when zero, while the other three are always printed
     * without padding.
     */
    public static String formatCountDown(long overTime) {
        StringBuilder sb = new StringBuilder();
        // init
        long diff = overTime;
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - (1000 * 60 * 60 * 24) * days)
                / (1000 * 60 * 60);

        long minutes = (diff - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60)
                * hours)
                / (1000 * 60);
        long mills = (diff - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60)
                * hours - (1000 * 60) * minutes)
                / (1000);

        sb.append("仅剩");

        if (days > 0) {

            sb.append(days + "天");
        }
        sb.append(hours + "时");

        sb.append(minutes + "分");

        sb.append(mills + "秒");

        return sb.toString();

    }

    /**
     * 时间转换为时间戳（秒）
     */
    public static String gettoTime(String user_time) {
        Date d;
        // Input must spell the units with the Chinese markers in this pattern; a parse failure
        // returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        String re_time = null;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            // Whole seconds since the epoch. Example: 1291778220000 gives "1291778220".
            re_time = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * 时间戳转换成时间
     *
     * @param cc_time
     * @param ifYMDHMS
     * @return
     */
    public static String getfromTime(String cc_time, Boolean ifYMDHMS) {
        SimpleDateFormat sdf;

        if (ifYMDHMS) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        // cc_time holds epoch seconds; a non-numeric string throws NumberFormatException, which is
        // not caught here.
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * 时间戳转换成时间
     *
     * @param cc_time
     * @return
     */
    public static String getfromTimes(String cc_time) {
        SimpleDateFormat sdf;
        // Date parts are joined with colons instead of dashes.
        sdf = new SimpleDateFormat("yyyy:MM:dd");
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    public static String secondsToTime(int seconds) {
        String mFormateTime = "";
        int h = 0;
        int d = 0;
        int s = 0;

        // Examples: 3725 gives "01:02:05", 125 gives "02分05秒", and from 10 hours on the hour is
        // printed without padding. A value of exactly 3600 gives "01:00:00".
        int temp = seconds % 3600;

        // h, d and s end up as hours, minutes and seconds.
        if (seconds >= 3600) {
            h = seconds / 3600;

            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;

                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = seconds / 60;

            if (seconds % 60 != 0) {
                s = seconds % 60;
            }
        }

        if (h < 10) {
            if (h >= 1) {
                mFormateTime += "0" + h + ":";

                if (d < 10) {
                    mFormateTime += "0" + d + ":";
                } else {
                    mFormateTime += d + ":";
                }

                if (s < 10) {
                    mFormateTime += "0" + s;
                } else {
                    mFormateTime += s;
                }
            } else {
                // Under an hour no hour field appears, so 3599 gives "59分59秒".
                if (d < 10) {
                    mFormateTime = mFormateTime + "0" + d + "分";
                } else {
                    mFormateTime = mFormateTime + d + "分";
                }

                if (s < 10) {
                    mFormateTime = mFormateTime + "0" + s + "秒";
                } else {
                    mFormateTime = mFormateTime + s + "秒";
                }
            }
        } else {
            mFormateTime += h + ":";

            if (d < 10) {
                mFormateTime += "0" + d + ":";
            } else {
                mFormateTime += d + ":";
            }

            if (s < 10) {
                mFormateTime += "0" + s;
            } else {
                mFormateTime += s;
            }
        }

        return mFormateTime;

    }

    public static Date getDate2(String strTime) {
        Date createTime_date;

        // TextUtils.isEmpty also treats null as empty, so both give the current time.
        if (TextUtils.isEmpty(strTime)) {
            createTime_date = new Date();
        } else {
            try {
                // DateFormat.parse(String) does not need to consume the whole string, so sdf_HH_mm
                // is tried first to keep the time. A date-only value falls back to sdf_yyyy_MM_dd.
                // An empty or unparseable string gives the current time.
                createTime_date = sdf_HH_mm.parse(strTime);
            } catch (ParseException e) {
                try {
                    createTime_date = sdf_yyyy_MM_dd.parse(strTime);
                } catch (ParseException e1) {
                    createTime_date = new Date();
                }
            }
        }

        return createTime_date;
    }

    /**
     * type = -1 表示向前推移月份 type = 1 表示向后推移月份
     *
     * @param date
     * @param nMonth
     * @param type
     * @return
     */
    public static Date getDateMonth(Date date, int nMonth, int type) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // The shift is split into whole years and leftover months; 14 gives 1 and 2. Java's %
        // keeps the sign, so a negative nMonth gives negative parts.
        int nYear = nMonth / 12;
        int nMonth1 = nMonth % 12;

        c.add(Calendar.YEAR, nYear * type);
        // desDate records the position after only the year shift, as the reference for the loops
        // below.
        Date desDate = c.getTime();
        c.add(Calendar.MONTH, nMonth1 * type);
        if (type < 0) {
            // type must be -1 or 1. With leftover months, whole years keep being added until c lies
            // strictly beyond desDate in the direction of type, so with type 0 this loop never ends. Example:
            // nMonth=14 and type=1 give +1 year and then +2 months, which is already after
            // desDate, so no extra year is added.
            while (nMonth1 != 0 && !c.getTime().before(desDate)) {
                c.add(Calendar.YEAR, type);
            }
        } else {
            while (nMonth1 != 0 && !c.getTime().after(desDate)) {
                c.add(Calendar.YEAR, type);
            }
        }
        return c.getTime();
    }

    // 判断是否是今天
    public static String isToday(Date date) {
        String strDate = "";
        // dateTemp becomes today's midnight in the default time zone.
        Date dateTemp = new Date();
        dateTemp.setHours(0);
        dateTemp.setMinutes(0);
        dateTemp.setSeconds(0);
        // Matches from midnight up to exactly one day later, both ends included, and returns "今天",
        // a tab and HH:mm; anything else gives "".
        if (date.getTime() - dateTemp.getTime() <= oneDatesTimes
                && date.getTime() - dateTemp.getTime() >= 0)
            strDate = "今天" + "\t" + todayDateFormat.format(date);
        return strDate;
    }

    public static String isYesterday(Date date) {
        String strDate = "";
        Date dateTemp = new Date();
        // Date's setters are lenient, so stepping back from the first of a month rolls into the
        // previous month.
        dateTemp.setDate(dateTemp.getDate() - 1);
        dateTemp.setHours(0);
        dateTemp.setMinutes(0);
        dateTemp.setSeconds(0);
        // The window is two days wide from yesterday's midnight, so it also matches times today;
        // getIntelligentizeDate calls isToday first so today keeps its own label.
        if (date.getTime() - dateTemp.getTime() <= twoDatesTimes
                && date.getTime() - dateTemp.getTime() >= 0)
            strDate = "昨天" + "\t" + todayDateFormat.format(date);
        return strDate;
    }

    // 其他日期
    public static String otherDate(Date date) {
        return sdf2.format(date);
    }

    public static String getCloseTime(Date date) {
        return sdf3.format(date);
    }

    /**
     * 方法描述：判断日期（yyyy-MM-dd）是否不晚于今天，解析失败时返回上一次的结果
     *
     * @param myString
     * @return
     */
    public static Boolean isBeforeToday(String myString) {
        // Both dates are parsed with the same pattern, so the difference is a whole number of days
        // between midnights. Tomorrow gives days 1 and false; today or any earlier day gives true.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date());

        WWLog.e("", "myString" + myString);
        WWLog.e("", "time" + time);

        try {
            Date d1 = df.parse(myString);
            Date d2 = df.parse(time);
            long diff = d1.getTime() - d2.getTime();
            WWLog.e("", "diff" + diff);
            long days = diff / (1000 * 60 * 60 * 24);
            WWLog.e("", "days" + days);

            if (days > 0) {
                // The answer is stored in the static result field shared by every caller, which is
                // what lets a later failed parse return it.
                result = false;

            } else {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 方法描述：计算时间差
     *
     * @param startTime
     * @param endTime
     * @param format
     * @return
     * @throws ParseException
     */
    public static String dateDiff(String startTime, String endTime,
                                  String format) throws ParseException {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;

        // 获得两个时间的毫秒时间差异
        diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
        // Example: a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. Only
        // non-zero day, hour and minute parts are appended, giving "1天1小时1分钟", so a gap under a
        // minute gives "".
        day = diff / nd;// 计算差多少天
        hour = diff % nd / nh;// 计算差多少小时
        min = diff % nd % nh / nm;// 计算差多少分钟
        sec = diff % nd % nh % nm / ns;// 计算差多少秒
        // 输出结果
        String msg = "";
        if (day != 0) {
            msg += day + "天";
        }
        if (hour != 0) {
            msg += hour + "小时";
        }
        if (min != 0) {
            msg += min + "分钟";
        }
        return msg;
    }

    /**
     * 方法描述：md_hms 格式字符串转日期
     *
     * @param time
     * @return
     */
    public static Date getDate(String time) {
        // Parses with the shared full-timestamp formatter and returns null on failure.
        return getDate(sdf, time);
    }

    /**
     * 方法描述：md_hm 格式字符串转日期
     *
     * @param time
     * @return
     */
    public static Date getDateDis(String time) {
        return getDate(sdf_HH_mm, time);
    }

    /**
     * 方法描述：字符串转日期
     *
     * @param sdf
     * @param time
     * @return
     */
    public static Date getDate(SimpleDateFormat sdf, String time) {
        Date date = null;
        try {
            // Every exception is swallowed, so any failure gives null.
            date = sdf.parse(time);
        } catch (Exception e) {
        }
        return date;
    }

    public static String getFormatTime(Long currentTimeMilli) {
        String s = "";
        try {
            // A null Long fails on unboxing inside the try and the method returns "".
            Date date = new Date(currentTimeMilli);

            s = getIntelligentizeDate(date);
        } catch (Exception e) {
        }
        return s;
    }

    public static String getFormatTime(String time) {

        String resutl = "";
        if (!TextUtils.isEmpty(time)) {
            Date date;
            try {
                // A parse failure is logged and the result stays "".
                date = sdf.parse(time);
                resutl = getIntelligentizeDate(date);
            } catch (ParseException e) {
                WWLog.e("Util", "getFormatTime方法中-------->：e为：" + e);
            }
        }
        return resutl;
    }

    public static String getIntelligentizeDate(long time) {
        // Zero is treated as "no time" and gives an empty string.
        return (time == 0) ? "" : getIntelligentizeDate(new Date(time));
    }

    public static String getIntelligentizeDate(Date date) {
        // The order matters: isYesterday's window also covers today, so isToday must be tried
        // first and otherDate is the last resort.
        String resutl = isToday(date);

        if (TextUtils.isEmpty(resutl)) {
            resutl = isYesterday(date);

            if (TextUtils.isEmpty(resutl)) {
                resutl = otherDate(date);
            }
        }
        return resutl;
    }

    public static String getMsgTime(String time) {
        String tempTime = "";
        // Empty or null input gives "" without attempting to parse.
        if (!TextUtils.isEmpty(time)) {
            tempTime = getFormatTime(time);
        }
        return tempTime;
    }

    public static String getId() {
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String strTime = sFormat.format(new Date()); // 取当前时间
        // The 17-digit timestamp plus these five digits makes a 22-character id.
        int strMath = (int) (Math.random() * 89999 + 10000); // 10000-99999的随机数
        return strTime + strMath;
    }

    public static String getTime() {
        // Each getTime overload builds a fresh formatter from its pattern, so any SimpleDateFormat
        // pattern is accepted.
        return getTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 方法描述：按指定格式格式化当前时间
     */
    public static String getTime(String format) {
        return getTime(format, new Date());
    }

    /**
     * 方法描述：按指定格式格式化时间
     */
    public static String getTime(String format, Date date) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        String dateStr = sDateFormat.format(date);
        return dateStr;
    }

    // Long转时间
    public static String dateToStr(String str) {

        // Unlike getStrTime, this value is read as epoch milliseconds, and only the time of day is
        // kept.
        long oldtime = Long.parseLong(str);
        Date olDate = new Date(oldtime);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); // 此格式只有23:59才是最大，12:00按含有12的字符处理
        String oldDateString = formatter.format(olDate);
        return oldDateString;
    }

    // 判断time1是否大于time2
    public static boolean compareCurrentTime(String time1, String time2) {
        // Both strings are compared as numbers; non-numeric input throws NumberFormatException.
        return Long.parseLong(time1) > Long.parseLong(time2);
    }

    public static String getStrTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // Epoch seconds are multiplied by 1000 to get the milliseconds Date expects.
        return sdf.format(new Date(lcc_time * 1000L));

    }

    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static String isToday(String sdate) {
        // Returns the literal text "null" when the timestamp fails to parse.
        String dayStatus = "null";
        Date time = toDate(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate = dateFormater2.get().format(today);
            String timeDate = dateFormater2.get().format(time);
            if (nowDate.equals(timeDate)) {
                dayStatus = "today";
            } else {
                // yyyy-MM-dd 去掉分隔符后按数字比较
                long t1 = Long.parseLong(nowDate.replace("-", ""));
                long t2 = Long.parseLong(timeDate.replace("-", ""));
                // An earlier day gives "no" and a later day gives "guoqi".
                if (t1 > t2) {
                    dayStatus = "no";
                } else {
                    dayStatus = "guoqi";
                }
            }
        }
        return dayStatus;
    }

    /**
     * Shared across all callers of isBeforeToday; it starts as null.
     */
    public static Boolean result;

    public static Date toDate(String sdate) {
        try {
            // Requires the full "yyyy-MM-dd HH:mm:ss" layout and returns null when parsing fails.
            return dateFormater.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDefaultTime(String str) {

        String result = "刚刚";

        // Only the literal text "null" means no time; other input must be epoch milliseconds.
        if (str.equals("null")) {
            result = "无上传时间";
        } else {
            long currenttime = Calendar.getInstance().getTimeInMillis();
            long oldtime = Long.parseLong(str);
            // Whole hours elapsed. Under one hour, or a future time, keeps "刚刚". For example, 50
            // gives "2天前" and 1000 gives "1月前", since a month is 720 hours and a year is 8640.
            long time = (currenttime - oldtime) / (3600 * 1000);
            if (time >= 1 && time < 24) {
                result = time + "小时前";
            } else if (time >= 24 && time < 24 * 7) {
                result = time / 24 + "天前";
            } else if (time >= 24 * 7 && time < 24 * 2 * 15) {
                result = time / (24 * 7) + "周前";
            } else if (time >= (24 * 2 * 15) && time < 24 * 12 * 30) {
                result = time / (24 * 2 * 15) + "月前";
            } else if (time >= (24 * 12 * 30)) {
                result = time / (24 * 12 * 30) + "年前";
            }
        }
        return result;
    }

    // 比较时间大小
    public Boolean compareTime(String s1, String s2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // If either string fails to parse, null is returned.
            // Only a strictly earlier s1 gives true.
            c1.setTime(df.parse(s1));
            c2.setTime(df.parse(s2));
        } catch (java.text.ParseException e) {
            System.err.println("格式不正确");
            return null;
        }
        int result = c1.compareTo(c2);
        return result < 0;
    }

    public static String hongBaoHours(int createTime, int finishTime) {
        String result = "0";
        // The two values are seconds. Minutes and hours round up, so 61 gives "2分钟" and 3601 gives
        // "2小时"; zero or a negative difference gives "0".
        int times = finishTime - createTime;

        if ((times < 60) && (times > 0)) {
            result = times + "秒";
        } else if ((times < 60 * 60) && (times >= 60)) {
            if (times % 60 == 0) {
                times = times / 60;
            } else {
                times = times / 60 + 1;

            }
            result = times + "分钟";
        } else if (times >= 60 * 60) {
            if (times % (60 * 60) == 0) {
                times = times / (60 * 60);
            } else {
                times = times / (60 * 60) + 1;
            }
            result = times + "小时";
        }

        WWLog.e("", "hongBaoHours--finishTime==" + finishTime + "createTime==" + createTime + "times==" + times + "result==" + result);
        return result;
    }

    /**
     * With a positive price the parts are colon-separated and followed by the price: 3,723,000 ms
     * gives "仅剩1:2:3恢复平日价￥" plus the price. Otherwise hours and minutes get unit labels and the
     * seconds are left out.
     */
    public static String formatCountDown(long overTime, double price) {
        StringBuilder sb = new StringBuilder();
        // init
        long diff = overTime;
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - (1000 * 60 * 60 * 24) * days)
                / (1000 * 60 * 60);

        long minutes = (diff - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60)
                * hours)
                / (1000 * 60);
        long mills = (diff - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60)
                * hours - (1000 * 60) * minutes)
                / (1000);

        sb.append("仅剩");

        if (days > 0) {

            sb.append(days).append("天");
        }
        sb.append(hours);

        if (price > 0) {
            sb.append(":");
        } else {
            sb.append("小时");

        }

        sb.append(minutes);
        if (price > 0) {
            sb.append(":");
        } else {
            sb.append("分");
        }
        if (price > 0) {
            sb.append(mills);
            sb.append("恢复平日价￥" + price);
        }

        return sb.toString();

    }

    /**
     * Holds the timer currently driving each TextView so a new countdown can cancel the old one.
     */
    private static final Map<TextView, CountDownTimer> countDownTimers = new WeakHashMap<TextView, CountDownTimer>();

    public static void countDown(long currentTime, long timeEnd,
                                 final double price, final TextView tv_count_down) {
        // Each call cancels the timer started earlier for the same TextView before starting its own.
        CountDownTimer previous = countDownTimers.remove(tv_count_down);
        if (previous != null) {
            previous.cancel();
        }
        // Counts down the remaining milliseconds, ticking once per second.
        CountDownTimer timer = new CountDownTimer(timeEnd - currentTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rewrites the view with the two-argument formatCountDown, so its layout
                // depends on price.
                tv_count_down.setText(formatCountDown(millisUntilFinished, price));
            }

            @Override
            public void onFinish() {
                // Removes the entry only if it still points at this timer, so a newer timer
                // registered for the same view stays mapped.
                if (countDownTimers.get(tv_count_down) == this) {
                    countDownTimers.remove(tv_count_down);
                }
                // When the countdown ends, the view is hidden.
                tv_count_down.setVisibility(View.GONE);

            }
        };
        countDownTimers.put(tv_count_down, timer);
        timer.start();
    }

    public static String countDownDays(long timeBegin, long timeEnd, double price, TextView tv_count_down) {
        Calendar now = getCal();
        StringBuilder sb = new StringBuilder();
        // Begin and end are given in epoch seconds and converted to milliseconds.
        long tsBegin = timeBegin * 1000L;
        long tsEnd = timeEnd * 1000L;

        // Both window ends are inclusive; inside the window the view is made visible.
        if ((tsBegin <= now.getTimeInMillis())
                && (tsEnd >= now.getTimeInMillis())) {
            tv_count_down.setVisibility(View.VISIBLE);

            sb.append("还剩");
            long time = tsEnd - now.getTimeInMillis();
            // Example: 90,061,000 ms remaining gives "还剩1天1小时1分1秒" plus the price. Zero day, hour
            // or minute parts are skipped, while seconds always appear.
            int day = (int) (time / (86400000));
            time -= 86400000L * day;

            int hour = (int) (time / (3600000));
            int minute = (int) ((time - 3600000 * hour) / (60000));
            int second = (int) ((time - 3600000 * hour - 60000 * minute) / (1000));

            if (day > 0) {
                sb.append(day).append("天");
            }
            if (hour > 0) {
                sb.append(hour).append("小时");
            }
            if (minute > 0) {
                sb.append(minute).append("分");
            }
            sb.append(second).append("秒");
            sb.append("恢复原价￥" + price);
            // The returned text covers the moment of the call; the timer started here then
            // rewrites the TextView each second in formatCountDown's layout.
            countDown(now.getTimeInMillis(), tsEnd, price, tv_count_down);
        } else {
            // Outside the window the view is hidden and an empty string is returned.
            tv_count_down.setVisibility(View.GONE);
            sb.append("");
        }
        return sb.toString();

    }

}
