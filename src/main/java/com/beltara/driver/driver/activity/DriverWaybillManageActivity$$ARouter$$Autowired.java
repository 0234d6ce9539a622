/*
 * Copies the "index" string extra from the launching intent into the activity's index field when
 * ARouter injects it. The field keeps its current value when the intent has no extras or the
 * bundle has no "index" key.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverWaybillManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverWaybillManageActivity substitute = (DriverWaybillManageActivity)target;
    substitute.index = substitute.getIntent().getExtras() == null ? substitute.index : substitute.getIntent().getExtras().getString("index", substitute.index);
  }
}
