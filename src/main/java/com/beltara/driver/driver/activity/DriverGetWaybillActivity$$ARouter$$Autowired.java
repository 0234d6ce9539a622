/*
 * Fills the two route-supplied ids of a DriverGetWaybillActivity from its launching intent's
 * extras when ARouter injection runs. Each field keeps its prior value when the extras bundle is
 * absent or has no entry for that key.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverGetWaybillActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverGetWaybillActivity t = (DriverGetWaybillActivity)target;
    t.main_id = t.getIntent().getExtras() == null ? t.main_id : t.getIntent().getExtras().getString("main_id", t.main_id);
    t.sub_id = t.getIntent().getExtras() == null ? t.sub_id : t.getIntent().getExtras().getString("sub_id", t.sub_id);
  }
}
