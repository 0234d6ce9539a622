/*
 * Copies the "feedbackDetail" Serializable extra from the launching Intent of a
 * FeedbackDetailActivity into that activity's feedbackDetail field whenever ARouter injection is
 * requested for it.
 */
package com.beltara.driver.common.activity;

import com.beltara.driver.bean.FeedbackBean;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    // If the extra is absent the field becomes null, and an extra of some other Serializable type
    // fails this cast with a ClassCastException.
    substitute.feedbackDetail = (com.beltara.driver.bean.FeedbackBean) substitute.getIntent().getSerializableExtra("feedbackDetail");
  }
}
