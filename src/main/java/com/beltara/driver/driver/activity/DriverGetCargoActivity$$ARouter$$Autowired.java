/*
 * Copies the "id" string extra of the launching intent into DriverGetCargoActivity.id when ARouter
 * injects the activity, keeping the field's current value when there are no extras or no such key,
 * after looking up the serialization service.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverGetCargoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverGetCargoActivity substitute = (DriverGetCargoActivity)target;
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
  }
}
