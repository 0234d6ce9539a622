/*
 * When ARouter.inject is called, sets WaybillPayProgressActivity's mainId and subId from the
 * launching intent's extras. If the intent has no extras bundle, or a key is absent, that field
 * keeps its current value, which is null unless it was set earlier.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaybillPayProgressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaybillPayProgressActivity substitute = (WaybillPayProgressActivity)target;
    // getString with the field as default means a missing key leaves the field unchanged instead
    // of overwriting it with null.
    substitute.mainId = substitute.getIntent().getExtras() == null ? substitute.mainId : substitute.getIntent().getExtras().getString("mainId", substitute.mainId);
    substitute.subId = substitute.getIntent().getExtras() == null ? substitute.subId : substitute.getIntent().getExtras().getString("subId", substitute.subId);
  }
}
