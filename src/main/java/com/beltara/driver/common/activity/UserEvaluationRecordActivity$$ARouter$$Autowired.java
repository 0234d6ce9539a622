/*
 * Sets UserEvaluationRecordActivity.mainId from the intent's "mainId" string extra. It keeps the
 * field's current value when there are no extras or the key is absent.
 */
package com.beltara.driver.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserEvaluationRecordActivity$$ARouter$$Autowired implements ISyringe {
 private SerializationService serializationService;

  @Override
 public void inject(Object target) {
 serializationService = ARouter.getInstance().navigation(SerializationService.class);
 UserEvaluationRecordActivity substitute = (UserEvaluationRecordActivity)target;
 // The current value is passed as the default, so a missing key leaves mainId unchanged.
 substitute.mainId = substitute.getIntent().getExtras() == null ? substitute.mainId : substitute.getIntent().getExtras().getString("mainId", substitute.mainId);
 }
}
