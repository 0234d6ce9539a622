/*
 * Copies the "index" and "main_id" string extras of the launching intent into the activity's
 * fields when inject is called. A field keeps its current value when the intent has no extras or
 * lacks that key.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverAccountBillActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverAccountBillActivity substitute = (DriverAccountBillActivity)target;
    // getExtras() is checked first because it returns null when the intent carries no extras.
    substitute.index = substitute.getIntent().getExtras() == null ? substitute.index : substitute.getIntent().getExtras().getString("index", substitute.index);
    substitute.main_id = substitute.getIntent().getExtras() == null ? substitute.main_id : substitute.getIntent().getExtras().getString("main_id", substitute.main_id);
  }
}
