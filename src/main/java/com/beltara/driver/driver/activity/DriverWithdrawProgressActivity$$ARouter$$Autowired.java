/*
 * Reads the "mainId", "id" and "arriveTime" string extras into the matching activity fields when
 * ARouter injects it. Each field keeps its value when the intent has no extras or lacks that key.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverWithdrawProgressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverWithdrawProgressActivity substitute = (DriverWithdrawProgressActivity)target;
    // The extras bundle is fetched again for each field, and each lookup takes the field's own
    // current value as its default.
    substitute.mainId = substitute.getIntent().getExtras() == null ? substitute.mainId : substitute.getIntent().getExtras().getString("mainId", substitute.mainId);
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
    substitute.arriveTime = substitute.getIntent().getExtras() == null ? substitute.arriveTime : substitute.getIntent().getExtras().getString("arriveTime", substitute.arriveTime);
  }
}
