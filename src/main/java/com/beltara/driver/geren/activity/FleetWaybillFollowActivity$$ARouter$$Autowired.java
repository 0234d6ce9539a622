/*
 * Copies the "main_id" Intent extra into the activity's public field when ARouter injects it, and
 * also looks up ARouter's serialization service.
 */
package com.beltara.driver.geren.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FleetWaybillFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FleetWaybillFollowActivity substitute = (FleetWaybillFollowActivity)target;
    // If there are no extras or no "main_id" key, main_id keeps its current value rather than
    // becoming null.
    substitute.main_id = substitute.getIntent().getExtras() == null ? substitute.main_id : substitute.getIntent().getExtras().getString("main_id", substitute.main_id);
  }
}
