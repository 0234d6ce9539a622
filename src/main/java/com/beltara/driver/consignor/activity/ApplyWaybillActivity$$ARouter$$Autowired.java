/*
 * Copies intent extras into ApplyWaybillActivity's main_id and sub_id fields when ARouter injects
 * into it.
 */
package com.beltara.driver.consignor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyWaybillActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyWaybillActivity substituteObj = (ApplyWaybillActivity)target;
    // If the extras bundle is null, or a key is absent, the field keeps its prior value, because
    // that value is also passed as getString's default.
    substituteObj.main_id = substituteObj.getIntent().getExtras() == null ? substituteObj.main_id : substituteObj.getIntent().getExtras().getString("main_id", substituteObj.main_id);
    substituteObj.sub_id = substituteObj.getIntent().getExtras() == null ? substituteObj.sub_id : substituteObj.getIntent().getExtras().getString("sub_id", substituteObj.sub_id);
  }
}
