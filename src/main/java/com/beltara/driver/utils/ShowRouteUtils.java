package com.beltara.driver.utils;

import android.app.Activity;

import com.beltara.driver.model.ShowRouteViewModel;

import java.util.LinkedList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * 功能引导（依次高亮控件并显示说明）
 */
public class ShowRouteUtils {

    /**
     * 依次展示引导. The sequence id is showcaseId plus the user id, so each user sees a given guide
     * once; the library remembers which sequences have been shown.
     *
     * @param activity   页面
     * @param models     要高亮的控件与文字，按顺序展示
     * @param userId     当前用户 id
     * @param showcaseId 引导标识
     * @param delay      相邻两步之间的延迟（毫秒）
     */
    public static void showCaseViewQueue(Activity activity, LinkedList<ShowRouteViewModel> models, int userId,
                                         String showcaseId, int delay) {
        if (activity == null || activity.isFinishing() || models == null || models.isEmpty()) {
            return;
        }
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(delay);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, showcaseId + "_" + userId);
        sequence.setConfig(config);
        for (ShowRouteViewModel model : models) {
            if (model.getView() == null) {
                continue;
            }
            sequence.addSequenceItem(model.getView(), model.getContentText(), model.getDismissText());
        }
        sequence.start();
    }
}
