/*
 * Fills DriverTransQrcodeActivity's mainId and subId from the launching intent's extras when
 * ARouter injects that activity. If the intent has no extras bundle, or a key is absent or maps to
 * null, the field keeps its current value.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverTransQrcodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverTransQrcodeActivity substitute = (DriverTransQrcodeActivity)target;
    substitute.mainId = substitute.getIntent().getExtras() == null ? substitute.mainId : substitute.getIntent().getExtras().getString("mainId", substitute.mainId);
    substitute.subId = substitute.getIntent().getExtras() == null ? substitute.subId : substitute.getIntent().getExtras().getString("subId", substitute.subId);
  }
}
