/*
 * Turns dates into baby-age and elapsed-time text, and compares dates given as text. The three
 * getAge overloads that take a current date work the same way. Each splits both dates into
 * calendar year, month and day, subtracts field by field, borrows to clear negatives, then picks a
 * wording from which fields are zero. The other methods count whole months or days between two
 * dates, build relative-time labels from a millisecond timestamp, and order yyyy年MM月dd日 or
 * yyyy-MM-dd strings. Each call makes its own formatter and Calendar, so calls share no state.
 */
package cn.com.p2m.mornstar.jtjy.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 描述：日期处理类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {


    /**
     * 根据月份计算几岁几个月
     */
    private static final int YEAR = 12;

    /**
     * Splits a month count into years and leftover months. For example, 14 gives 1岁2个月, 24 gives
     * 2岁 and 5 gives 5个月, while zero or a negative count gives 0岁.
     */
    public static String getAge(int currge) {
        if(currge<=0){
            return "0岁";
        }else if (currge < YEAR) {
            return currge + "个月";
        } else if (currge % YEAR == 0) {
            return currge / YEAR + "岁";
        } else {
            return currge / YEAR + "岁" + currge % YEAR + "个月";
        }
    }

    /**
     * 根据出生日期的毫秒数，来计算宝宝年龄
     */
    public static String getAge(Date currentDate, long birthday) {
        String symbol;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = GregorianCalendar.getInstance();

        try {
            // 当前日期 年月日
            cal.setTime(currentDate);
            int theYear = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. The same Calendar is then set to the
            // birthday, so getActualMaximum in the borrow step below reads the birth month's
            // length rather than the current month's.
            int theMonth = (cal.get(Calendar.MONTH)) + 1;
            int theDay = cal.get(Calendar.DATE);

            // 出生日期 年月日
            cal.setTime(new Date(birthday));
            int cyear = cal.get(Calendar.YEAR);
            int cmonth = (cal.get(Calendar.MONTH)) + 1;
            int cday = cal.get(Calendar.DATE);

            // Year, month and day are subtracted separately. A negative day borrows the length of
            // the birth month, and a negative month borrows a year.
            int year = theYear - cyear;
            int month = theMonth - cmonth;
            int day = theDay - cday;
            // Example: from December 20 to March 5 of the next year gives 1, -9, -15. The day
            // borrows December's 31 to become 16 and month drops to -10. The month then borrows to
            // 2 with year 0, producing 2月16天. A birth day never exceeds its own month's length, so
            // day is never negative after the borrow.
            if (day < 0) {
                day += cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                month--;
            }
            if (month < 0) {
                month += 12;
                year--;
            }

            // The order of these branches decides the wording.
            if (year != 0 && month == 0 && day == 0) {
                symbol = year + "岁";
            } else if (year != 0 && month != 0 && day == 0) {
                symbol = year + "岁" + month + "月";
            } else if (year != 0 && month != 0 && day != 0) {
                symbol = year + "岁" + month + "月" + day + "天";
            } else if (year == 0 && month != 0 && day != 0) {
                symbol = month + "月" + day + "天";
            } else if (year == 0 && month == 0 && day != 0) {
                symbol = day + "天";
            } else if (year == 0 && month == 0 && day == 0) {
                symbol = "宝宝刚出生";
            } else if (year == 0 && month != 0 && day == 0) {
                symbol = month + "月";
            } else if (year != 0 && month == 0 && day != 0) {
                symbol = year + "岁" + day + "天";
            } else {
                symbol = "宝宝日期错误";
            }

        } catch (Exception e) {
            // Any exception raised while reading the dates gives this text.
            symbol = "宝宝日期错误";
        }

        return symbol;
    }

    /**
     * 根据生日和当前的时间计算时间间隔  返回     多少岁几个月多少天
     */

    public static String getAge(Date currentDate, Date birthday) {
        // Starts empty because the first branch below assigns only when year is positive, so a
        // negative whole-year difference with zero month and day returns the empty string.
        String symbol = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        try {
            // 当前日期
            cal.setTime(currentDate);
            int theYear = cal.get(Calendar.YEAR);
            int theMonth = (cal.get(Calendar.MONTH)) + 1;
            int theDay = cal.get(Calendar.DATE);
            // 出生生日
            cal.setTime(birthday);
            int cyear = cal.get(Calendar.YEAR);
            int cmonth = (cal.get(Calendar.MONTH)) + 1;
            int cday = cal.get(Calendar.DATE);

            int year = theYear - cyear;
            int month = theMonth - cmonth;
            int day = theDay - cday;
            if (day < 0) {
                day += cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                month--;
            }
            if (month < 0) {
                month += 12;
                year--;
            }

            // Same zero/non-zero case split as the other overloads, but months are worded 个月. The
            // fallback and any exception give 0天 instead of an error text.
            if (year != 0 && month == 0 && day == 0) {
                if (year > 0) {
                    symbol = year + "岁";
                }
            } else if (year != 0 && month != 0 && day == 0) {
                // Month is 1 to 11 here after the borrow, so the year>0 || month>0 test always
                // picks the year岁month个月 form, whatever the sign of year.
                if (year > 0 && month < 0) {
                    symbol = year + "岁";
                } else if (year > 0 || month > 0) {
                    symbol = year + "岁" + month + "个月";
                } else if (year < 0 || month > 0) {
                    symbol = month + "个月";
                } else if (year < 0 || month < 0) {
                    symbol = "宝宝刚出生";
                }
            } else if (year != 0 && month != 0 && day != 0) {
                symbol = year + "岁" + month + "个月" + day + "天";
            } else if (year == 0 && month != 0 && day != 0) {
                symbol = month + "个月" + day + "天";
            } else if (year == 0 && month == 0 && day != 0) {
                symbol = day + "天";
            } else if (year == 0 && month == 0 && day == 0) {
                symbol = "宝宝刚出生";
            } else if (year != 0 && month == 0 && day != 0) {
                symbol = year + "岁" + day + "天";
            } else {
                symbol = "0天";
            }

        } catch (Exception e) {
            symbol = "0天";
        }
        return symbol;
    }

    /**
     * 根据 yyyy-MM-dd 格式的生日字符串计算宝宝年龄
     */
    public static String getAge(Date currentDate, String birthday) {
        String symbol = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = GregorianCalendar.getInstance();

        try {

            // 当前日期
            cal.setTime(currentDate);
            int theYear = cal.get(Calendar.YEAR);
            int theMonth = (cal.get(Calendar.MONTH)) + 1;
            int theDay = cal.get(Calendar.DATE);
            // 出生生日
            cal.setTime(formatter.parse(birthday));
            int cyear = cal.get(Calendar.YEAR);
            int cmonth = (cal.get(Calendar.MONTH)) + 1;
            int cday = cal.get(Calendar.DATE);

            int year = theYear - cyear;
            int month = theMonth - cmonth;
            int day = theDay - cday;
            if (day < 0) {
                day += cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                month--;
            }
            if (month < 0) {
                month += 12;
                year--;
            }

            if (year != 0 && month == 0 && day == 0) {
                symbol = year + "岁";
            } else if (year != 0 && month != 0 && day == 0) {
                symbol = year + "岁" + month + "月";
            } else if (year != 0 && month != 0 && day != 0) {
                symbol = year + "岁" + month + "月" + day + "天";
            } else if (year == 0 && month != 0 && day != 0) {
                symbol = month + "月" + day + "天";
            } else if (year == 0 && month == 0 && day != 0) {
                symbol = day + "天";
            } else if (year == 0 && month == 0 && day == 0) {
                symbol = "宝宝刚出生";
            } else if (year != 0 && month == 0 && day != 0) {
                symbol = year + "岁" + day + "天";
            } else {
                symbol = "宝宝日期错误";
            }
        } catch (ParseException e) {
            symbol = "宝宝日期错误";
        }
        return symbol;
    }

    /**
     * 根据生日计算多少月
     */
    public static int getMonths(Date beginDate, Date endDate) {
        // Counts whole calendar months between the dates in either order. It takes the later month
        // minus the earlier, adds 12 per year of difference, and subtracts one more when the later
        // day-of-month is smaller. Example: November 15 to February 10 of the next year gives (12
        // + 1 - 1) - 10 = 2. Exceptions are printed and 0 is returned.
        int iMonth = 0;
        int flag = 0;
        try {

            Calendar objCalendarDate1 = Calendar.getInstance();
            objCalendarDate1.setTime(beginDate);

            Calendar objCalendarDate2 = Calendar.getInstance();
            objCalendarDate2.setTime(endDate);

            // Both Calendars come from getInstance with the same settings, so this equality holds
            // exactly when the two instants match.
            if (objCalendarDate2.equals(objCalendarDate1))
                return 0;
            // Swapping makes argument order irrelevant; everything below assumes objCalendarDate2
            // is not earlier than objCalendarDate1.
            if (objCalendarDate1.after(objCalendarDate2)) {
                Calendar temp = objCalendarDate1;
                objCalendarDate1 = objCalendarDate2;
                objCalendarDate2 = temp;
            }
            // The end day not yet reaching the start day means the last month is incomplete. For
            // example, January 31 to March 1 of the same year counts 2 - 0 - 1 = 1 month.
            if (objCalendarDate2.get(Calendar.DAY_OF_MONTH) < objCalendarDate1.get(Calendar.DAY_OF_MONTH))
                flag = 1;

            // After the swap the year difference is zero or positive, so the else branch handles
            // two dates in the same year.
            if (objCalendarDate2.get(Calendar.YEAR) > objCalendarDate1.get(Calendar.YEAR))
                iMonth = ((objCalendarDate2.get(Calendar.YEAR) - objCalendarDate1.get(Calendar.YEAR))
                        * 12 + objCalendarDate2.get(Calendar.MONTH) - flag)
                        - objCalendarDate1.get(Calendar.MONTH);
            else
                iMonth = objCalendarDate2.get(Calendar.MONTH)
                        - objCalendarDate1.get(Calendar.MONTH) - flag;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return iMonth;
    }

    /**
     * @return 返回两个日期相距正整数天数
     */
    public static long getDistDates(String startDate, String endDate) {
        // Both strings must match yyyy年MM月dd日. If either fails to parse, the error is printed and
        // 0 is returned, the same result as two equal dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        long totalDate = 0;
        try {
            Date sDate = sdf.parse(startDate);
            Date eDate = sdf.parse(endDate);
            totalDate = getDistDates(sDate, eDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return totalDate;
    }

    /**
     * @return 返回两个日期相距正整数天数
     */
    public static long getDistDates(Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        long timestart = calendar.getTimeInMillis();
        calendar.setTime(endDate);
        long timeend = calendar.getTimeInMillis();
        // Takes the absolute millisecond gap, divides it by 86,400,000 and truncates. So 36 hours
        // counts as 1 day, and argument order never makes the result negative.
        return Math.abs(timeend - timestart) / (1000 * 60 * 60 * 24);
    }

    /**
     * 比较时间大小
     *
     * @param startDate
     * @param endDate
     * @return startDate 与 endDate 的比较结果；解析失败时返回 -1
     */
    public static int compareTo(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date sDate = sdf.parse(startDate);
            Date eDate = sdf.parse(endDate);
            // Returns Date.compareTo's value: negative when startDate is earlier, 0 when equal,
            // positive when later.
            return sDate.compareTo(eDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param startDate 开始时间(毫秒数字符串)
     * @return 反回多少分钟之前，或者多少天之前；超过30天返回当前日期
     */
    public static String getDistTimes(String startDate) {
        // 1.设置Date的格式
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        // 2.获取当前时间
        Long tempNow = (new Date()).getTime();
        // The default result is today's yyyy-MM-dd, and it is kept when the timestamp lies in the
        // future or more than 30 whole days back. startDate must be a decimal millisecond count;
        // otherwise Long.parseLong throws NumberFormatException, which is not caught here.
        String data = sd.format(new Date(tempNow));

        // 3.计算时间差
        Long temp = tempNow - Long.parseLong(startDate);

        // Splits the gap into whole days, then leftover hours, then leftover minutes. For example,
        // 90,000,000 ms gives 1 day and 1 hour, shown as 1天之前. 5,400,000 ms gives 0 days, 1 hour
        // and 30 minutes, shown as 1小时之前.
        long days = temp / (1000 * 60 * 60 * 24);

        long hours = (temp - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

        long minutes = (temp - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

        // Days are truncated, so gaps up to just under 31 days still show 30天之前, and anything
        // under a minute shows 刚刚.
        if (temp >= 0 && days <= 30) {// --------////// 当前时间离 创建时间 30天内-----/////////
            if (days > 0 && days <= 30) {
                data = days + "天之前";
            } else if (days == 0 && hours > 0) {
                data = hours + "小时之前";
            } else if (days == 0 && hours == 0 && minutes > 0) {
                data = minutes + "分钟之前";
            } else if (days == 0 && hours == 0 && minutes == 0) {
                data = "刚刚";
            } else
                data = minutes + "";

        }

        return data;
    }

    /**
     * @param nowDate   系统时间
     * @param choseDate 选择时间
     * @return 选择时间不晚于系统时间时返回 true
     * @throws Exception
     */

    public static boolean isRightDate(String nowDate, String choseDate) throws Exception {
        // Both strings are parsed as yyyy-MM-dd and compared by their day difference. A parse
        // failure reaches the caller as the rethrown exception rather than a false result.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        long myNowTime;
        long myChoseTime;
        long timeDistance;
        try {
            Date mNowDate = sf.parse(nowDate);
            myNowTime = mNowDate.getTime() / 1000;
            Date mChoseDate = sf.parse(choseDate);
            myChoseTime = mChoseDate.getTime() / 1000;
            timeDistance = (myNowTime - myChoseTime) / (24 * 60 * 60);
        } catch (Exception e) {
            throw e;
        }
        return timeDistance >= 0;
    }
}
