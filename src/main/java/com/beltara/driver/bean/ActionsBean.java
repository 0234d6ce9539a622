package com.beltara.driver.bean;

import com.beltara.driver.model.PageDataModel;

/**
 * One action button of a prepay row (title, subtitle, colours, key and jump). It is the
 * PageDataModel.Actions button under the name the prepay code uses; all its members come from there.
 */
public class ActionsBean extends PageDataModel.Actions {
}
