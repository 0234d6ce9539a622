/*
 * Reads the logged-in user from the object cached under "user" and derives id, level and approval
 * from it, falling back to 0, -1 or false when nothing is cached. showMon and showTextViewIcon
 * toggle a view's visibility from a status flag, and showMon also picks a badge image by level.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;

public class UserUtil {
    public static User getUser(Context context) {
        return (User) CacheUtils.getObject(context, "user");
    }

    public static int getUserId(Context context) {
        User user = UserUtil.getUser(context);
        return user != null ? user.getUser_id() : 0;
    }

    public static int getLevel(Context context) {
        User user = UserUtil.getUser(context);
        return user != null ? user.getLevel() : -1;
    }

    public static boolean isApprove(Context context) {
        User user = UserUtil.getUser(context);
        if (user != null) {
            if (user.getApprove() == 1) {
                return true;
            }
        }
        return false;
    }

    public static void showMon(Context context, ImageView view, int checkStatus) {
        if (checkStatus == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Levels other than 1 or 2 leave whatever image the view already had; each getLevel
            // call reads the cache again.
            if (getLevel(context) == 1) {
                view.setImageResource(R.drawable.mon_blue);
            } else if (getLevel(context) == 2) {
                view.setImageResource(R.drawable.mon_purple);

            }
        }
    }

    public static void showTextViewIcon(Context context, TextView view, int checkStatus) {
        if (checkStatus == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike getUserId(Context), takes the id from MyApplication.USERID and returns it as text.
     */
    public static String getUserId() {
        return String.valueOf(MyApplication.USERID);
    }

}
