package com.client.ytkorean.netschool.module.exclusive;

/**
 * One day of the week strip: its label, its start, and whether it is today or already past.
 */
public class WeekDayBean {
    public String weekDay;
    public long dayTime;
    public boolean today;
    public boolean last;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
