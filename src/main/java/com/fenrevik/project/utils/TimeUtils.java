/*
 * Turns a Unix time in seconds into a relative label. Ages within one day show seconds, minutes or
 * hours followed by 前. The next two days show 昨天 or 前天, and anything older shows a full formatted
 * date.
 */
package com.fenrevik.project.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 转换发布时间
     */
    public static String getStandardDate(String timeStr) {

        StringBuffer sb = new StringBuffer();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // Non-numeric input throws NumberFormatException; the value is in seconds, hence the
        // multiplication by 1000 below.
        long t = Long.parseLong(timeStr);

        long diff = System.currentTimeMillis() - t*1000;

       // diff/1000 is integer division, so ceil has no effect here. min and hour also divide by 60
       // as integers before the float step.
       long mill = (long)Math.ceil(diff/1000);
        long min = (long)Math.floor(diff/60/1000.0f);
        long hour = (long)Math.floor(diff/60/60/1000.0f);
        // Because of ceil, any positive age up to exactly 24 hours counts as day 1. For example,
        // 30 hours gives ceil(1.25)=2, shown as 昨天.
        long day = (long)Math.ceil(diff/24/60/60/1000.0f);

        // Example: a time 5400 seconds ago gives a diff of 5,400,000 ms, day 1 and hour 1, so the
        // result is 1小时前.
        if(day>3){
            sb.append(sdf.format(new Date(t * 1000L)));
        }else if(day-1>0 && day<4){
            if (day == 2) {
                sb.append("昨天");
            } else if (day == 3) {
                sb.append("前天");
            }
        }else if(hour>0){
            // hour reaches 24 only when diff is exactly one day, which still gives day 1; that
            // case reads 1天前.
            if(hour >=24){
                sb.append(1+"天");
            }else {
                sb.append(hour+"小时");
            }
        }else if(min>0){
            sb.append(min+"分钟");
        }else if(mill - 1 >0){
            sb.append(mill+"秒");
        } else{
            sb.append("刚刚");
        }
        Log.e("day--->",day+"");
        // Only labels from the last day get the ago suffix; date, 昨天 and 前天 results have day above
        // 1 and skip it.
        if(!sb.toString().equals("刚刚")&&day<=1){
            sb.append("前");
        }

        return  sb.toString();
    }
}
