/*
 * Copies the "main_id" and "sub_id" string extras from the launching Intent into a
 * DriverPrepayActivity when ARouter injects it. If the Intent carries no extras bundle, or a key
 * is absent, that field keeps the value it already had.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverPrepayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverPrepayActivity substitute = (DriverPrepayActivity)target;
    substitute.main_id = substitute.getIntent().getExtras() == null ? substitute.main_id : substitute.getIntent().getExtras().getString("main_id", substitute.main_id);
    substitute.sub_id = substitute.getIntent().getExtras() == null ? substitute.sub_id : substitute.getIntent().getExtras().getString("sub_id", substitute.sub_id);
  }
}
